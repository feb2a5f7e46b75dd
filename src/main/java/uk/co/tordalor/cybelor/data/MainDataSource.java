package uk.co.tordalor.cybelor.data;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import uk.co.tordalor.cybelor.model.Garden;
import uk.co.tordalor.cybelor.utils.user.UserType;

/**
 * What the main screen reads: the gardens, and whether the user may be asked for a review.
 */
public interface MainDataSource {

    Flow<List<Garden>> observeGardens();

    Flow<List<Garden>> observeGardensByOwner(String uid);

    Flow<Boolean> userCanReviewApp();

    /**
     * Listens to the user's remote documents and starts pushing local changes.
     */
    void startSync(String userUid, UserType userType);

    void clearUserData();
}
