/*
 * Maps each help subject to a video identifier and a web page anchor. Each constant overrides both
 * abstract getters, so a new topic has to supply both of them before it will compile.
 */
package uk.co.tordalor.cybelor.utils.help;

import android.net.Uri;

public enum HelpTopic {
    gettingStarted {
        @Override
        public String getYoutubeId() {
            return "J3VGvErniB8";
        }

        @Override
        public Uri getLink() {
            return Uri.parse("https://plotplanner.example/howto.php#howtoViewGardens");
        }
    },
    addGarden {
        @Override
        public String getYoutubeId() {
            return "lsPW2dcYRp0";
        }

        @Override
        public Uri getLink() {
            return Uri.parse("https://plotplanner.example/howto.php#howtoCreateGarden");
        }
    },
    createCybeLor {
        @Override
        public String getYoutubeId() {
            return "Xl6WC_N68Y8";
        }

        @Override
        public Uri getLink() {
            return Uri.parse("https://plotplanner.example/howto.php#howtoCreateCybeLor");
        }
    };

    /**
     * Returns a short identifier string rather than a full address, unlike getLink.
     */
    public abstract String getYoutubeId();

    /**
     * Each link targets a different fragment anchor on the same how-to page.
     */
    public abstract Uri getLink();
}
