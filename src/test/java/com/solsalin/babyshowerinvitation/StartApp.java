/*
 * Runs the app end to end under Robolectric. start() points the ad-click client at a local mock
 * server, and run() launches the manifest's launcher activity. run() then replays each
 * comma-separated step from the steps property, lets the app's work settle after each one, and
 * saves a numbered screenshot. Activities live in a stack of controllers that open, settle, top
 * and screenshot all share: open pauses and stops the current top before it pushes a new one, and
 * settle pops finished activities and resumes the one below. Input goes to the showing dialog if
 * there is one, and otherwise to the top activity's window.
 */
package com.solsalin.babyshowerinvitation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonParser;

import imageone.Promotion.utils.APIClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android would: the activity that the manifest names as
 * MAIN/LAUNCHER, then a PNG of the screen in target/screens/. With -Dsteps="step,step,..." it
 * then acts as a user, with a PNG after each step:
 * <ul>
 * <li>{@code tvColor}: click the view with that id (or, for {@code ZoomLayout}, class)</li>
 * <li>{@code rvRatio#1}: click item 1 of the list with that id</li>
 * <li>{@code colorPicker@0.1:0.6}: touch the view at those fractions of its size</li>
 * <li>{@code textviewart~40:30}: drag the view by so many pixels</li>
 * <li>{@code textviewart!!}: double tap the view</li>
 * <li>{@code text=Delete}: click the view (or list row) that shows that text</li>
 * <li>{@code back}: press Back</li>
 * <li>{@code firebase=file.json}: put that JSON into the promotion server's stand-in under the
 * app's name</li>
 * </ul>
 * A request to pick an image is answered with a picture made here; other apps' screens (links,
 * the store) are printed, and so are ad click reports, which go to a server on this machine.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    /**
     * The newest activity is on top, and peek() gives the one the user sees. An empty stack means
     * the app has closed, which run and screenshot check for.
     */
    private final ArrayDeque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Gives screenshot files a prefix that sorts in the order they were taken (00-start, 01-...,
     * and so on); it is raised once for each file written.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // Click reports go to a server on this machine, which prints them.
        MockWebServer form = new MockWebServer();
        // Every request is printed and answered with "ok", whatever its path or method.
        form.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                System.out.println("Click report: " + request.getBody().readUtf8());
                return new MockResponse().setBody("ok");
            }
        });
        // Port 0 lets the system pick a free port, and url("/") then gives the address to hand to
        // the client.
        form.start(InetAddress.getByName("127.0.0.1"), 0);
        APIClient.getInstance().setBaseUrl(form.url("/").toString());
        // The base URL is put back and the server is stopped even when a step throws, because
        // APIClient is a shared instance that would otherwise keep pointing at a closed port.
        try {
            run();
        } finally {
            APIClient.getInstance().setBaseUrl(APIClient.DEFAULT_BASE_URL);
            form.shutdown();
        }
    }

    private void run() throws Exception {
        // Resolving through the package manager finds whichever activity this package's manifest
        // marks as MAIN/LAUNCHER, rather than a fixed class.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If no launcher activity is declared, launcher is null and the next line throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // setClassName gives the intent the explicit component that open needs in order to load
        // the class.
        open(launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        screenshot("start");

        String steps = System.getProperty("steps", "");
        // The empty case is tested first because "".split(",") would yield one empty step. Each
        // step is trimmed, so "a, b" also works.
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            // An earlier step may have finished the last activity (for example, back on the first
            // screen); the step that is left is printed and the loop ends.
            if (stack.isEmpty()) {
                System.out.println("The app has closed; left: " + step);
                break;
            }
            act(step.trim());
            // settle runs before the screenshot so the image shows the step's result, including
            // any activities the step started or finished.
            settle();
            screenshot(step.trim());
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        if (!stack.isEmpty()) {
            // The covered activity is paused and stopped as Android would do, and it stays on the
            // stack so settle can restart it when the new one finishes.
            stack.peek().pause().stop();
        }
        // The intent must name a component, and its class is loaded by name from the test's
        // classpath.
        Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible.
        stack.push(Robolectric.buildActivity(activity, intent).setup());
        // Settling at once handles activities that the new screen starts straight away, or a
        // finish() called during its creation.
        settle();
    }

    /**
     * Callers check the stack first: on an empty deque peek() gives null, and get() then throws.
     */
    private Activity top() {
        return stack.peek().get();
    }

    /**
     * A step is taken by the first rule it fits, in this order: back, firebase=, text=, a trailing
     * !!, #, @, ~, and finally a plain id or class name. So a name that contains '#' is read as a
     * list step.
     */
    private void act(String step) throws IOException {
        Dialog dialog = dialog();
        // While a dialog shows, views are searched in the dialog's window and not in the activity
        // underneath it.
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        if (step.equals("back")) {
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                top().onBackPressed();
            }
        } else if (step.startsWith("firebase=")) {
            // substring(9) drops "firebase=", and a relative path is resolved against the working
            // directory.
            String json = new String(Files.readAllBytes(Paths.get(step.substring(9))), StandardCharsets.UTF_8);
            // The FirebaseApp named "secondary" must already be initialised, or getInstance
            // throws; the JSON goes under the app's firebase_app_name string.
            FirebaseDatabase.getInstance(FirebaseApp.getInstance("secondary"))
                    .getReference(top().getString(R.string.firebase_app_name)).setValue(JsonParser.parseString(json));
        } else if (step.startsWith("text=")) {
            View view = withText(root, step.substring(5));
            if (view == null) {
                throw new AssertionError("No view shows " + step.substring(5));
            }
            // A row of a ListView or other AdapterView is clicked through its list, so that the
            // list's item-click listener gets the row's position and id.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                // Otherwise the click goes to the nearest ancestor that has a click listener, such
                // as the layout around a label.
                clickableParent(view).performClick();
            }
        } else if (step.endsWith("!!")) {
            // For "textviewart!!" the name looked up is "textviewart".
            doubleTap(find(root, step.substring(0, step.length() - 2)));
        } else if (step.contains("#")) {
            String[] parts = step.split("#");
            RecyclerView list = (RecyclerView) find(root, parts[0]);
            // "rvRatio#1" gives adapter position 1. The holder is null when that row is not laid
            // out, and the next line then throws.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(Integer.parseInt(parts[1]));
            clickable(holder.itemView).performClick();
        } else if (step.contains("@")) {
            String[] parts = step.split("[@:]");
            tap(find(root, parts[0]), Float.parseFloat(parts[1]), Float.parseFloat(parts[2]));
        } else if (step.contains("~")) {
            // "textviewart~40:30" gives {"textviewart", "40", "30"}, and "~-40:0" still parses,
            // because '-' is not a separator.
            String[] parts = step.split("[~:]");
            drag(find(root, parts[0]), Float.parseFloat(parts[1]), Float.parseFloat(parts[2]));
        } else {
            clickable(find(root, step)).performClick();
        }
    }

    private View find(View root, String name) {
        // getIdentifier gives 0 when no id resource has that name, and shown then matches by
        // simple class name instead, which is how ZoomLayout is found.
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        View view = shown(root, id, name);
        if (view == null) {
            throw new AssertionError("No view on screen has the id or class " + name);
        }
        return view;
    }

    /**
     * The last view on screen with the id, or else of the class: the newest of several boxes.
     */
    private static View shown(View view, int id, String className) {
        // A view that is not VISIBLE hides its whole subtree, so the search stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        boolean named = id != 0 ? view.getId() == id : view.getClass().getSimpleName().equals(className);
        // A match also needs some part of the view to be on screen, which getGlobalVisibleRect
        // reports.
        View found = named && view.getGlobalVisibleRect(new android.graphics.Rect()) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = shown(((ViewGroup) view).getChildAt(i), id, className);
                // Later matches replace earlier ones, so a matching descendant beats its ancestor
                // and, of two boxes with the same id, the one later in child order is returned.
                found = child != null ? child : found;
            }
        }
        return found;
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly and is case-sensitive. Unlike shown, this search is
        // depth-first, the first match wins, and the on-screen area is not checked.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickableParent(View view) {
        // The climb stops at a view with a click listener, or at the top of the hierarchy, whose
        // parent is not a View; in that case the root view itself is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the newest dialog is considered, and only while it is still showing, so a dismissed
        // dialog sends input back to the activity.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Lets the app's work finish, follows the activities it starts and finishes, and answers
     * other apps' screens.
     */
    private void settle() {
        // The loop repeats until a pass neither starts nor finishes an activity, so chains such as
        // a screen that starts another and finishes itself are followed to the end.
        idleFor(800);
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            changed = false;
            // Only the current top's started intents are read, so after answer opens a new
            // activity the next pass reads that new activity's queue.
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) {
                changed = true;
                answer(next);
            }
            if (!stack.isEmpty() && top().isFinishing()) {
                changed = true;
                // A finishing activity is paused, stopped, destroyed and dropped, and the one
                // below it comes back through restart and resume.
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
            }
            idleFor(500);
        }
    }

    private void answer(ShadowActivity.IntentForResult next) {
        Intent intent = next.intent;
        try {
            // Only explicit intents for this app's own package open a screen here; implicit
            // intents and other packages fall through to the cases below.
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(top().getPackageName())) {
                open(intent);
            } else if (Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
                // receiveResult finds the request that used this intent and calls the top's
                // onActivityResult with RESULT_OK and the picture's file URI.
                shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
            } else {
                System.out.println("Opened in another app: " + intent);
            }
        } catch (Exception e) {
            // Checked exceptions from open, such as ClassNotFoundException, fail the test with
            // their cause, so settle needs no throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * The picture that the image picker hands back: a sky with a sun.
     */
    private File picture() throws IOException {
        // The canvas is 400x300 with a circle of radius 80 at its centre (200, 150).
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(129, 212, 250));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(255, 202, 40));
        canvas.drawCircle(200, 150, 80, paint);
        // The file name is fixed, so each pick overwrites the last picture in the top activity's
        // cache directory.
        File file = new File(top().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void screenshot(String step) throws IOException {
        // Once the app has closed there is nothing to draw, and the counter is left unchanged.
        if (stack.isEmpty()) {
            return;
        }
        View decor = top().getWindow().getDecorView();
        // The decor view must already be laid out, because a width or height of 0 makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            // The activity is dimmed with half-transparent black and the dialog is drawn centred
            // on it; for example, a 900x600 dialog on a 1080x1920 screen is drawn at offset (90,
            // 660).
            canvas.drawColor(0x80000000);
            canvas.translate((bitmap.getWidth() - dialogDecor.getWidth()) / 2f, (bitmap.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // At shot 3, "rvRatio#1" becomes "03-rvRatio_1.png", because each run of other characters
        // becomes one underscore.
        File file = new File(dir, String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9]+", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getPath() + " (" + top().getClass().getSimpleName() + (dialog != null ? ", " + dialog.getClass().getSimpleName() : "") + ")");
    }
}
