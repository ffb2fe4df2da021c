/*
 * Stand-in for the data binding runtime's DataBindingComponent (androidx.databinding's runtime is
 * not served): the component a generated binding may be handed; this app's bindings use none.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
