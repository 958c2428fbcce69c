/*
 * Per-language sources of candidate package names; each method appends its category's packages to
 * the given list in place.
 */
package br.com.sellara.standardlibrary.models.encouragings;

import java.util.List;

public interface IFriendlyApps {

    public void fillLoveFriendlyApps(List<String> friendlyApps);
    public void fillFunnyFriendlyApps(List<String> friendlyApps);
    public void fillHealthFriendlyApps(List<String> friendlyApps);
    public void fillPrioritySellaraFriendlyApps(List<String> friendlyApps);
}
