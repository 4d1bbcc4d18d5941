// Stand-in for the androidx.databinding runtime (not served by Maven Central): component marker interface.
package androidx.databinding;

public interface DataBindingComponent {
}
