package uk.co.tordalor.cybelor.data;

import kotlinx.coroutines.flow.Flow;

/**
 * What the hints read: whether the user may be asked for a review.
 */
public interface HintDataSource {

    Flow<Boolean> userCanReviewApp();
}
