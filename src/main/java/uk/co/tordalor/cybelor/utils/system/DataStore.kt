package uk.co.tordalor.cybelor.utils.system

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The one preferences DataStore of the app, shared by every caller through the application's file.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
