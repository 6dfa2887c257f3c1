package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompat activity, which brings the ViewModel store and the
 * lifecycle the screens observe with.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
