#!/usr/bin/env bash
# Resource step: unzips the AARs' classes into the class folders, copies their res with the one
# rewrite Debian's aapt v1 needs, and runs aapt once for R and the resource APK.
set -euo pipefail
T=${1:-target}; mkdir -p $T/classes $T/test-classes $T/res $T/generated-sources/r
for dir in aar aar-test; do
  out=$T/classes; [ $dir = aar-test ] && out=$T/test-classes
  for a in $T/$dir/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar); x=$T/unpacked/$dir/$n; rm -rf "$x"; mkdir -p "$x"; unzip -qo "$a" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do [ -e "$j" ] && unzip -qqo "$j" -d $out -x "META-INF/*" 2>/dev/null; done
  done
done
args=(); pkgs=()
for x in $T/unpacked/aar/*; do
  [ -d "$x/res" ] || continue
  n=$(basename "$x"); rm -rf "$T/res/$n"; cp -r "$x/res" "$T/res/$n"
  sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$T/res/$n"/values*/*.xml 2>/dev/null || true
  args+=(-S "$T/res/$n")
  [ -s "$x/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  -S src/main/res "${args[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
