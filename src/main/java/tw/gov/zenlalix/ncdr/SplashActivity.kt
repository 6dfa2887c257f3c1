package tw.gov.zenlalix.ncdr

import android.os.Bundle

import app.core.SplashNavigation

import base.BaseActivity

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The launcher screen: shows the app's name while SplashNavigation waits its second and picks the
 * next screen.
 */
class SplashActivity : BaseActivity() {
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        scope.launch { SplashNavigation(this@SplashActivity) }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
