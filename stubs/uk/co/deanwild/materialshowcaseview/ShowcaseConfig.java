// Replacement for the showcase library's class of the same name, written from this app's calls.
package uk.co.deanwild.materialshowcaseview;

/**
 * Settings shared by the items of a sequence: the delay before each item shows.
 */
public class ShowcaseConfig {
    long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
