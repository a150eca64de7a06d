/*
 * Stand-in for the Flutter embedding's activity (the embedding is not served). onCreate creates
 * the messenger that carries channel messages and hands it to configureChannels, where the app
 * registers its channels.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {
    public BinaryMessenger messenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.messenger = new BinaryMessenger();
        configureChannels(this.messenger);
    }

    public void configureChannels(BinaryMessenger messenger) {
    }
}
