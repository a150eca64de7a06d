/*
 * Stand-in for the webview plug-in's release request: the API it came through.
 */
package unnamed;

public final class ReleaseRequest {
    public final PigeonApi api;

    public ReleaseRequest(PigeonApi api) {
        this.api = api;
    }
}
