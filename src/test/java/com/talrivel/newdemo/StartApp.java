/*
 * Walks the app's first launch under Robolectric with real drawing. The test moves from screen to
 * screen by clicking, then by reopening whatever activity the last one started. After each move,
 * settle gives background threads time and drains the main looper. show lays the current window
 * out at 480 by 800, collects its visible texts and writes a numbered PNG.
 */
package com.talrivel.newdemo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivel.newdemo.activity.SplashActivity;
import com.talrivel.newdemo.constant.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the backend replacement, lets Robolectric create DemoApplication and
 * launch the manifest's launcher, follows the app's own first-launch flow (policy dialog, guide pages,
 * MainActivity and its tabs), and prints each screen's visible texts and saves a PNG of it in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final File OUT = new File("target/screens");
    /**
     * Counts captures so file names start 01, 02 and so on and sort in the order the screens were
     * shown.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        Address.HOST = server.url();
        Address.H5URL = server.url() + "h5/";
        // The finally block stops the server even when a step fails.
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            settle();
            DialogFragment policy = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("UserPolicyAndPrivacyDialog");
            show("policy dialog", policy.getDialog().getWindow().getDecorView());
            policy.getDialog().findViewById(R.id.policy_agree).performClick();
            // Moves the looper's clock 1.5 seconds ahead, so messages posted with a delay up to
            // then run.
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            RecyclerView guide = splash.findViewById(R.id.welcomeListView);
            for (int page = 0; page < guide.getAdapter().getItemCount(); page++) {
                guide.scrollToPosition(page);
                show("guide page " + (page + 1), splash.getWindow().getDecorView());
            }
            // The loop above last scrolled to and laid out the final page, so its view holder
            // exists for this click.
            guide.findViewHolderForAdapterPosition(guide.getAdapter().getItemCount() - 1).itemView.performClick();
            // Arguments run left to right: next only peeks at the started intent to find its
            // class, and getNextStartedActivity then takes that same intent.
            Activity main = Robolectric.buildActivity(next(splash), shadowOf(splash).getNextStartedActivity()).setup().get();
            settle();
            int[] tabs = {R.id.main_one_lin, R.id.main_two_lin, R.id.main_three_lin, R.id.main_four_lin, R.id.main_five_lin};
            for (int i = 0; i < tabs.length; i++) {
                main.findViewById(tabs[i]).performClick();
                settle();
                show(main.getClass().getSimpleName() + " tab " + (i + 1), main.getWindow().getDecorView());
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> next(Activity from) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
    }

    private static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms give about one second of real time for other threads to post
        // back.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void show(String name, View root) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        OUT.mkdirs();
        // Runs of other characters become one underscore: the second capture, "guide page 1", is
        // saved as 02-guide_page_1.png.
        File png = new File(OUT, String.format("%02d-%s.png", ++shot, name.replaceAll("[^A-Za-z0-9]+", "_")));
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + png + ")\n" + texts);
    }

    private static void collectTexts(View view, StringBuilder out) {
        // INVISIBLE as well as GONE views are skipped, with everything inside them.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit boxes are TextViews too, so their labels and contents are listed; empty
        // ones are not.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("   ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
