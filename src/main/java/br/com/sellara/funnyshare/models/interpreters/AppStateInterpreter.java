/*
 * Offers static checks that turn AppState enum fields into booleans. Each check is true whenever
 * the field holds anything other than its "none" value.
 */
package br.com.sellara.funnyshare.models.interpreters;

import br.com.sellara.funnyshare.models.AppState;

public final class AppStateInterpreter {
    private AppStateInterpreter() {}

    public static boolean isLoadedFromDB(AppState state) {
        return !state.getLoadedFromDB().equals(AppState.LoadedFromDB.NOT_LOADED);
    }

    public static boolean hasSelectedRegion(AppState state) {
        return !state.getSelectedRegion().equals(AppState.Region.NONE);
    }

}
