package app.account;

import android.view.View;

import app.databinding.GroupChoiceBinding;

import find.family.location.activities.AddGroupActivity;

/**
 * Looks up groups by invite code. It orders groups by the child invite/invite, then sets start and
 * end to the entered text, so only exact matches come back.
 */
public final class GroupQueryClickListener implements View.OnClickListener {
    public final AddGroupActivity activity;

    public GroupQueryClickListener(AddGroupActivity addGroupActivity) {
        this.activity = addGroupActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddGroupActivity activity = this.activity;
        GroupChoiceBinding binding = activity.view;
        // The progress bar is shown here. Matching groups go to GroupQueryResultListener.
        binding.progressBar.setVisibility(0);
        d.c.d.t.i_2 database = activity.database;
        // Find the groups whose invite code equals the entered one.
        d.c.d.t.m groupsQuery = database.b("groups");
        d.c.d.t.s.g1.o.b("invite/invite");
        if (groupsQuery.d_4) {
            throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        }
        d.c.d.t.s.o childPath = new d.c.d.t.s.o("invite/invite");
        if (childPath.size() == 0) {
            throw new IllegalArgumentException("Can't use empty path, use orderByValue() instead!");
        }
        d.c.d.t.u.o childIndex = new d.c.d.t.u.o(childPath);
        d.c.d.t.s.q repo = groupsQuery.a_4;
        d.c.d.t.s.o path = groupsQuery.b;
        d.c.d.t.s.h1.j_2 params = groupsQuery.c.a();
        params.h = childIndex;
        d.c.d.t.m orderedQuery = new d.c.d.t.m(repo, path, params, true);
        GroupChoiceBinding currentBinding = activity.view;
        // String.valueOf turns a null text into the string "null" rather than throwing.
        String invite = String.valueOf(currentBinding.inviteInput.editText.getText());
        if (params.i()) {
            throw new IllegalArgumentException("Cannot combine equalTo() with startAt() or startAfter()");
        }
        if (params.g()) {
            throw new IllegalArgumentException("Cannot combine equalTo() with endAt() or endBefore()");
        }
        d.c.d.t.u.g_2 priority;
        // Start and end use the same value and priority, which limits the range to one invite
        // code.
        d.c.d.t.u.s startValue = new d.c.d.t.u.s(invite, priority = d.c.d.t.u.g_2.u);
        d.c.d.t.s.g1.o.a(null);
        if (params.i()) {
            throw new IllegalArgumentException("Can't call startAt(), startAfte(), or equalTo() multiple times");
        }
        d.c.d.t.s.g1.n.b(true, "");
        d.c.d.t.s.g1.n.b(!((Object) startValue instanceof d.c.d.t.u.l_2), "");
        // Each step works on a copy of the params. The intermediate queries are never listened to.
        d.c.d.t.s.h1.j_2 startParams = params.a();
        startParams.d_4 = startValue;
        startParams.e = null;
        orderedQuery.g(startParams);
        orderedQuery.h(startParams);
        d.c.d.t.s.g1.n.b(startParams.j(), "");
        d.c.d.t.m startQuery = new d.c.d.t.m(repo, path, startParams, true);
        d.c.d.t.u.s endValue = new d.c.d.t.u.s(invite, priority);
        d.c.d.t.s.g1.o.a(null);
        if (startParams.g()) {
            throw new IllegalArgumentException("Can't call endAt() or equalTo() multiple times");
        }
        d.c.d.t.s.g1.n.b(true, "");
        d.c.d.t.s.g1.n.b(!((Object) endValue instanceof d.c.d.t.u.l_2), "");
        // The end bound is set on a copy of the start params, so endParams holds the order, start
        // and end together.
        d.c.d.t.s.h1.j_2 endParams = startParams.a();
        endParams.f = endValue;
        endParams.g = null;
        startQuery.g(endParams);
        startQuery.h(endParams);
        d.c.d.t.s.g1.n.b(endParams.j(), "");
        // Only this last query is run. An empty result still reaches the listener.
        new d.c.d.t.m(repo, path, endParams, true).b(new GroupQueryResultListener(activity));
    }
}
