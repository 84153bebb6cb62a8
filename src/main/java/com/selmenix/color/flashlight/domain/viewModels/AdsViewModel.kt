/*
 * A ViewModel that holds two nullable references, an app object and an open-app ad object, both
 * null until a caller assigns them.
 */
package com.selmenix.color.flashlight.domain.viewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.selmenix.color.flashlight.domain.utils.MyApp
import com.selmenix.color.flashlight.domain.utils.ads.OpenApp

class AdsViewModel(application: Application) : AndroidViewModel(application) {

    var myAppContext: MyApp? = null
    var appOpenAd: OpenApp? = null


}
