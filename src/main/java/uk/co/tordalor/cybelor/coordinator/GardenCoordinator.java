package uk.co.tordalor.cybelor.coordinator;

import uk.co.tordalor.cybelor.ui.onboarding.OnboardingFlow;

/**
 * What the garden's view model asks of its coordinator. Every implementer is also an
 * ImageCoordinator.
 */
public interface GardenCoordinator extends ImageCoordinator {
    void startOnboarding(OnboardingFlow flow);

    void openPlant(String plantUid, String gardenUid);

    void openArea(String areaUid, String gardenUid);
}
