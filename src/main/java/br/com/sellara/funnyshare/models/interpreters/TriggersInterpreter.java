/*
 * Decides whether the rate prompt or the interstitial should show at a given Place, using the
 * trigger's place, mute and shown flags.
 */
package br.com.sellara.funnyshare.models.interpreters;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Trigger;

public final class TriggersInterpreter {

    private TriggersInterpreter() {}

    /**
     * The place must match and the trigger must be neither muted nor shown. For example, a value
     * of 3 fires when showCount is 0, since 3 is at least 2, but not when showCount is 1, since 3
     * is below 4.
     */
    public static boolean isRateTriggered(Trigger trigger, Trigger.Place place) {
        if (trigger.getShowAt().equals(place) && !trigger.getMuted() && !trigger.getShown()) {
            // The first prompt needs a lower value than the following ones
            if (trigger.getShowCount() == 0) {
                return trigger.getValue() >= 2;
            } else {
                return trigger.getValue() >= 4;
            }
        } else {
            return false;
        }
    }

    /**
     * The NOWHERE test means asking about NOWHERE always returns false, even when the trigger's
     * place is NOWHERE.
     */
    public static boolean isInterstitialTriggered(AppState state, Trigger.Place place) {
        Trigger trigger = state.getInterstitialTrigger();
        return trigger.getShowAt().equals(place) && !trigger.getShowAt().equals(Trigger.Place.NOWHERE) && !trigger.getShown() && !isInterstitialMuted(state);
    }

    public static boolean isInterstitialMuted(AppState state) {
        return state.getInterstitialTrigger().getMuted();
    }
}
