/*
 * Configures Firebase Remote Config and reads the app download link from it. setup must run before
 * getAppDownloadLink, because remoteConfig is lateinit and reading it earlier throws.
 */
package com.pelnotra.dog.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.pelnotra.dog.R

/**
 * Manages the remote config operations
 */
object ConfigManager {

  private const val APP_DOWNLOAD_LINK = "app_download_link"
  private lateinit var remoteConfig: FirebaseRemoteConfig

  fun setup() {
    remoteConfig = FirebaseRemoteConfig.getInstance()

    // Remote values are fetched from the server at most once per 3600 seconds, that is, hourly.
    val configSettings = FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(3600)
        .build()
    remoteConfig.setConfigSettingsAsync(configSettings)

    // The bundled defaults let getString return a value before any fetched values are activated.
    remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

    // The fetch runs asynchronously and is not awaited, so early reads may still see the defaults.
    remoteConfig.fetchAndActivate()
  }

  /**
   * Retrieves the app download link.
   */
  fun getAppDownloadLink(): String {
    return remoteConfig.getString(APP_DOWNLOAD_LINK)
  }
}
