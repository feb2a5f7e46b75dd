package uk.co.tordalor.cybelor.data;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Settings data source
 */
public interface SettingsDataSource {

    Flow<Boolean> userCanReviewApp();

    /**
     * Returns the new garden's uid once it is stored (a suspend function: the continuation is last).
     */
    Object createNewGarden(String uid, Continuation<? super String> continuation);

    void clearUserData();
}
