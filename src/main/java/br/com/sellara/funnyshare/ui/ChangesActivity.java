/*
 * Shows a two-page pager of change slides and, on leaving, records the changes version through
 * IntroActions when the screen was opened as the intro. The CHANGES_INTRO extra read in onCreate
 * is what finishChanges checks. Back is routed through finishChanges, so both ways out record the
 * same thing.
 */
package br.com.sellara.funnyshare.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.IntroActions;
import br.com.sellara.funnyshare.ui.views.ChangesSlide;
import br.com.sellara.funnyshare.ui.views.LikeChangeSlide;

import java.util.Arrays;
import java.util.List;

/**
 * What's new: slides about the changes of this version. A changes intro whose stored version is
 * older than getChangesVersion is shown again.
 */
public class ChangesActivity extends AppCompatActivity {

    private static final int CHANGES_VERSION = 1;

    /**
     * True only when the intent carried CHANGES_INTRO set to true; a missing extra counts as
     * false, so other openings record nothing.
     */
    private boolean mIsChangesIntro;

    public static int getChangesVersion() {
        return CHANGES_VERSION;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changes);
        mIsChangesIntro = getIntent().getBooleanExtra("CHANGES_INTRO", false);

        // Built once per onCreate and captured by the adapter, so getItem hands out these same two
        // instances and getCount is 2.
        final List<Fragment> slides = Arrays.asList(
                ChangesSlide.newSlide(R.string.changes_like_title, R.string.changes_like_text, R.drawable.changes_like),
                new LikeChangeSlide());
        ((ViewPager) findViewById(R.id.changes_pager)).setAdapter(
                new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    @Override
                    public Fragment getItem(int position) {
                        // The pager asks only for positions 0 to getCount() - 1, so this get stays
                        // in range.
                        return slides.get(position);
                    }

                    @Override
                    public int getCount() {
                        return slides.size();
                    }
                });
    }

    /**
     * Mutes the changes intro at this version, so it is not shown again, and closes the screen.
     */
    public void finishChanges() {
        if (mIsChangesIntro) {
            IntroActions.getInstance().finishChangesIntro(getChangesVersion());
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not reach the default handler, so the intro version is recorded before the
        // screen closes.
        finishChanges();
    }
}
