/*
 * Spanish candidate lists, identical to the English ones: the funny and priority fills add the
 * same single package, and the love and health fills add nothing. addFriendly appends a package
 * only when it is absent, so insertion order is kept.
 */
package br.com.sellara.standardlibrary.models.encouragings;

import java.util.ArrayList;
import java.util.List;

public class FriendlyAppsES implements IFriendlyApps {

    private void addFriendly(List<String> friendlyApps, String friendlyApp){

        if(friendlyApps == null)
            friendlyApps = new ArrayList<String>();

        if(!friendlyApps.contains(friendlyApp))
            friendlyApps.add(friendlyApp);
    }


    @Override
    public void fillLoveFriendlyApps(List<String> friendlyApps) {
    }

    @Override
    public void fillFunnyFriendlyApps(List<String> friendlyApps) {

        addFriendly(friendlyApps, "com.sellara.whatsappvideosdownload");
    }

    @Override
    public void fillHealthFriendlyApps(List<String> friendlyApps) {
    }

    @Override
    public void fillPrioritySellaraFriendlyApps(List<String> friendlyApps) {

        addFriendly(friendlyApps, "com.sellara.whatsappvideosdownload");
    }
}
