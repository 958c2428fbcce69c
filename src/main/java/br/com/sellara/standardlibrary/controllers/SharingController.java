/*
 * Lists apps that can receive shared content of one MIME type and forwards share and copy requests
 * to SharerManagerContent. The list is built on first use from the priority and filter package
 * lists and then cached, so later changes to installed apps or to those lists are not seen by this
 * instance. Index-based getters return null instead of throwing when the index is past the end.
 */
package br.com.sellara.standardlibrary.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;

import br.com.sellara.standardlibrary.models.sharing.DataSharing;
import br.com.sellara.standardlibrary.models.sharing.sharersContent.SharerManagerContent;

import java.util.List;

public class SharingController {

    private List<String> priorityPckgs;
    private List<String> filterPckgs;
    private SharerManagerContent sharerManagerContent;
    private List<ResolveInfo> sharersContents;

    public SharingController(Activity activity, List<String> priorityPckgs,
                             List<String> filterPckgs, String mimeType) {
        this.priorityPckgs = priorityPckgs;
        this.filterPckgs = filterPckgs;
        sharerManagerContent = new SharerManagerContent(activity, mimeType);
    }


    public static String getPackage(Context context, String pkg) {
        return SharerManagerContent.getPackage(context, pkg);
    }

    public void share(ResolveInfo sharerContent, DataSharing dataSharing, int requestCode) {
        sharerManagerContent.share(sharerContent, dataSharing, requestCode);
    }

    public boolean copy(DataSharing dataSharing) {
        return sharerManagerContent.copy(dataSharing);
    }

    public List<ResolveInfo> getSharersContents(int exceptIndex) {
        List<ResolveInfo> sharerList = getSharersContents();
        // Returns the tail that starts at exceptIndex, as a view backed by the cached list: with 5
        // sharers and exceptIndex 2 it holds entries 2 to 4; an index of 5 or more gives null, and
        // a negative one makes subList throw.
        if (sharerList.size() <= exceptIndex)
            return null;
        return sharerList.subList(exceptIndex, sharerList.size());
    }

    public ResolveInfo getSharerContent(int index) {
        if (getSharersContents().size() <= index)
            return null;

        return getSharersContents().get(index);
    }

    public ResolveInfo getInfoSharerContent(String pckg) {
        return sharerManagerContent.getInfoSharerContent(pckg);
    }

    private List<ResolveInfo> getSharersContents() {
        if (sharersContents == null)
            sharersContents = sharerManagerContent.getList(priorityPckgs, filterPckgs);

        return sharersContents;
    }

}
