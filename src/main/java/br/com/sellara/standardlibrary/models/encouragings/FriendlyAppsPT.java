/*
 * Portuguese candidate lists: love adds two packages, funny adds three, health adds none, and
 * priority adds six that cover both categories plus one more. Each package is appended only when
 * absent, so a priority fill after a category fill adds just the packages still missing.
 */
package br.com.sellara.standardlibrary.models.encouragings;

import java.util.ArrayList;
import java.util.List;

public class FriendlyAppsPT implements IFriendlyApps {

    private void addFriendly(List<String> friendlyApps, String friendlyApp){

        if(friendlyApps == null)
            friendlyApps = new ArrayList<String>();

        if(!friendlyApps.contains(friendlyApp))
            friendlyApps.add(friendlyApp);
    }


    @Override
    public void fillLoveFriendlyApps(List<String> friendlyApps) {

        addFriendly(friendlyApps, "com.sellara.lovemessages");
        addFriendly(friendlyApps, "com.sellara.messagescards");
    }

    @Override
    public void fillFunnyFriendlyApps(List<String> friendlyApps) {

        addFriendly(friendlyApps, "com.sellara.whatsappvideosdownload");
        addFriendly(friendlyApps, "com.sellara.sonswhatsapp");
        addFriendly(friendlyApps, "com.sellara.piadascurtasadultostopbr");
    }

    @Override
    public void fillHealthFriendlyApps(List<String> friendlyApps) {
    }

    @Override
    public void fillPrioritySellaraFriendlyApps(List<String> friendlyApps) {

        // This order sets the fallback order after the category apps, since the first uninstalled
        // package in the list is the one chosen.
        addFriendly(friendlyApps, "com.sellara.whatsappvideosdownload");
        addFriendly(friendlyApps, "com.sellara.sonswhatsapp");
        addFriendly(friendlyApps, "com.sellara.lovemessages");
        addFriendly(friendlyApps, "com.sellara.messagescards");
        addFriendly(friendlyApps, "com.sellara.messages");
        addFriendly(friendlyApps, "com.sellara.piadascurtasadultostopbr");
    }
}
