/*
 * Stand-in for the webview plug-in's pigeon API (the plug-in is not served): binding.api is the
 * host API that releases instances.
 */
package unnamed;

public final class PigeonApi {
    public static final class Binding {
        public final Object api;

        public Binding(HostApi api) {
            this.api = api;
        }
    }

    public final Binding binding;

    public PigeonApi(HostApi api) {
        this.binding = new Binding(api);
    }
}
