/*
 * Runs the splash screen, which plays a frame animation while waiting to reveal a start button. A
 * fallback timer reveals the button after 8000 ms when online or 3000 ms when offline. At the same
 * time a consent request runs. If consent is allowed, the Mobile Ads SDK is initialised, an
 * app-open ad may be fetched and an interstitial is loaded, and the button appears once the
 * interstitial load reports back. If consent is refused, the button appears at once. Whichever
 * path reaches showStartBtnNow first cancels the timer. Tapping the button goes through the
 * interstitial helper before MainActivity opens and this screen finishes.
 */
package com.selmenix.color.flashlight.presentation.activity.launcher

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window

import androidx.lifecycle.lifecycleScope

import com.google.android.gms.ads.MobileAds
import com.tordario.extensions_hsb.utils.globalextensions.Extensions.getDeviceHashID
import com.tordario.extensions_hsb.utils.globalextensions.Extensions.isInternetAvailable
import com.tordario.extensions_hsb.utils.globalextensions.Extensions.logIt
import com.tordario.extensions_hsb.utils.viewextensions.ViewExtensions
import com.tordario.extensions_hsb.utils.viewextensions.ViewExtensions.safeClickListener
import com.tordario.smartprinterhsb.utils.ads.ump.HsbGoogleConsent.requestGoogleConsent
import com.selmenix.color.R
import com.selmenix.color.databinding.ActivityLauncherBinding
import com.selmenix.color.flashlight.domain.utils.Extensions.enableFullScreen
import com.selmenix.color.flashlight.domain.utils.Extensions.privacyPolicy
import com.selmenix.color.flashlight.domain.utils.Extensions.setFirebaseEvents
import com.selmenix.color.flashlight.domain.utils.MyApp
import com.selmenix.color.flashlight.domain.utils.ads.InterstitialAd.showInterstitialFromFirebaseNow
import com.selmenix.color.flashlight.domain.utils.ads.InterstitialAdUpdated
import com.selmenix.color.flashlight.domain.utils.ads.OpenApp
import com.selmenix.color.flashlight.presentation.activity.mainHome.MainActivity
import com.selmenix.color.flashlight.presentation.baseComponent.BaseActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainLauncherActivity : BaseActivity() {

    /**
     * Inflated lazily on first access, which happens in setContentView inside onCreate.
     */
    private val binding by lazy { ActivityLauncherBinding.inflate(layoutInflater) }

    /**
     * Bound to the main looper, so the fallback runnable runs on the UI thread and can touch
     * views.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Set by navigateNext so that a second navigation does not start MainActivity again.
     */
    private var loadedFromPermission = false
    private var runnable: Runnable? = null
    /**
     * Only a starting value, since initAndLoad always replaces it before scheduling the timer.
     */
    private var loadingDelay = 8000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features have to be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        enableFullScreen()
        setContentView(binding.root)


        requestGoogleConsent(
            getDeviceHashID()
        ) { consentProvide ->
            if (consentProvide.isAllowed) {

                // The SDK is initialised from an IO coroutine, and its completion callback hops
                // back to Main because it changes views and ad state.
                lifecycleScope.launch(Dispatchers.IO) {   // background thread
                    MobileAds.initialize(this@MainLauncherActivity) { status ->
                        lifecycleScope.launch(Dispatchers.Main) {   // UI thread

                            // Both ad flags default to true when the preference has never been
                            // written.
                            if (appPref.getPref("setIsAppOpen", true)) {
                                OpenApp.isShowingAd = true
                                adsViewModel.appOpenAd = OpenApp(adsViewModel.myAppContext as MyApp)
                                adsViewModel.appOpenAd?.fetchAd()
                            }

                            if (appPref.getPref("isAdShow", true)) {
                                InterstitialAdUpdated.getInstance().loadInterstitialAd(
                                    this@MainLauncherActivity,
                                    R.string.main_interstitial_ad_id
                                )
                                "Interstitial AdReq".logIt()

                                // The listener sets itself to null on its first call, so later
                                // load results cannot reveal the button again; it reveals the
                                // button whether or not the load succeeded.
                                InterstitialAdUpdated.getInstance()
                                    .adLoadListener = { isLoaded: Boolean ->
                                        "Interstitial AdLoaded $isLoaded".logIt()
                                        InterstitialAdUpdated.getInstance()
                                            .adLoadListener = null
                                        showStartBtnNow()
                                    }

                            } else {
                                showStartBtnNow()
                            }
                        }
                    }
                }

            } else {
                // Without consent no ads are requested, so the button is shown at once instead of
                // waiting for the timer.
                showStartBtnNow()
            }
        }


        // Runs right after the consent request is started without waiting for it, so the fallback
        // timer still shows the button if the consent or ad callbacks never arrive.
        initAndLoad()
        clicks()
    }

    private fun initAndLoad() {
        myPref.userActionCounter = 5

        setFirebaseEvents(this, "splash_act")
        val frameAnimation = binding.mainLayout.background as AnimationDrawable
        frameAnimation.start()


        // For example, with a connection the delay is 8000 ms, so the button appears after eight
        // seconds unless an earlier callback has already cancelled the timer.
        loadingDelay = if (isInternetAvailable()) 8000L else 3000L
        runnable = Runnable { showStartBtnNow() }
        // runnable was assigned on the line above, so the non-null assertion holds here.
        handler?.postDelayed(runnable!!, loadingDelay)
    }

    private fun clicks(){
        binding.letsStart.safeClickListener(2500L) {
            // The Firebase event and the navigation only run inside the helper's completion
            // callback, after its interstitial step.
            showInterstitialFromFirebaseNow(appPref) {
                setFirebaseEvents(this, "let_start_btn")
                navigateNext()
            }
        }

        binding.privacyPolicy.safeClickListener() {
            privacyPolicy()
        }
    }
    private fun myObservers() {
    }

    private fun showStartBtn() {

        if (isInternetAvailable()) {
            binding.apply {
                ViewExtensions.withDelay(8000L) {
                    ViewExtensions.beVisible(letsStart)
                    ViewExtensions.beGone(progressBar)
                    ViewExtensions.beGone(btnShowProgress)
                }
            }

        } else {
            binding.apply {
                ViewExtensions.withDelay(3000L) {
                    ViewExtensions.beVisible(letsStart)
                    ViewExtensions.beGone(progressBar)
                    ViewExtensions.beGone(btnShowProgress)
                }
            }
        }
    }

    /**
     * The view changes are idempotent, so a second call, for example from the timer after an ad
     * callback, leaves the screen unchanged.
     */
    private fun showStartBtnNow() {
        binding.apply {
            ViewExtensions.beVisible(letsStart)
            ViewExtensions.beGone(progressBar)
            ViewExtensions.beGone(btnShowProgress)

            runnable?.let {
                // Removing the pending runnable stops the timer from firing after the button has
                // already been shown.
                handler?.removeCallbacks(it)
            }

        }
    }

    /**
     * finish() runs on every call, but MainActivity is only started the first time.
     */
    private fun navigateNext() {
        if (!loadedFromPermission) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
        loadedFromPermission = true
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()
    }


}
