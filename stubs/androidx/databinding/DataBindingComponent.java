// Stands in for the data-binding runtime's androidx.databinding.DataBindingComponent (the app
// declares no binding adapters, so it carries no members).
package androidx.databinding;

public interface DataBindingComponent {
}
