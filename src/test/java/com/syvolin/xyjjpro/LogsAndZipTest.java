/*
 * Tests two things under Robolectric: the log screen reached from the main screen's top_log
 * button, and the zip and unzip calls of Zip4JUtils. The log test stores four LogBean rows through
 * LogBeanSqlUtil, with levels 0 to 3. It then builds LogListActivity from the intent MainActivity
 * fired and checks each row's order and colour, the copy dialog, deleting a row and clearing the
 * list, against both the adapter and the database. The zip tests pass a fresh Recorder to each
 * call and block until it has seen a final event. They then assert on the ordered events it
 * collected, and for the failure cases they also check that nothing arrives after the error.
 */
package com.syvolin.xyjjpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvolin.xyjjpro.Activity.LogListActivity;
import com.syvolin.xyjjpro.Activity.MainActivity;
import com.syvolin.xyjjpro.Bean.SQL.LogBean;
import com.syvolin.xyjjpro.Bean.SQL.LogBeanSqlUtil;
import com.syvolin.xyjjpro.Util.Zip4JUtils;
import com.syvolin.xyjjpro.stub.XyProServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The log list from the automations tab, and Zip4JUtils. */
@RunWith(RobolectricTestRunner.class)
public class LogsAndZipTest {

    @Test
    public void logsShowInTheirColoursCopyDeleteAndClear() throws Exception {
        // The server is started before MainActivity is set up, so whatever the main screen sends
        // at startup finds it running.
        XyProServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper by 100 ms of virtual time, so the work MainActivity posts
        // during startup runs before any rows are added.
        idle();
        for (int level = 0; level < 4; level++) {
            // Level n gets the time 00:00:0n, so a higher level is also newer: log0 is oldest and
            // log3 is newest, and the id_name view shows the third argument, "日志" plus the level.
            LogBeanSqlUtil.getInstance().add(new LogBean(null, "log" + level, "日志" + level, level, "2024-01-01 00:00:0" + level));
        }
        main.findViewById(R.id.top_log).performClick();
        // The click only records an intent under Robolectric, so the test pops that intent and
        // builds LogListActivity from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LogListActivity.class.getName(), intent.getComponent().getClassName());
        LogListActivity activity = Robolectric.buildActivity(LogListActivity.class, intent).setup().get();
        RecyclerView recycle = activity.findViewById(R.id.id_recycle);

        // Newest first, each name in its level's colour.
        int[] colours = {R.color.logcolor_s, R.color.logcolor_e, R.color.logcolor_w, R.color.logcolor_v};
        // Row i holds level 3 − i because the newest row comes first; the colours array is
        // therefore in row order: row 0 is level 3 with logcolor_s, and row 3 is level 0 with
        // logcolor_v.
        for (int i = 0; i < 4; i++) {
            // row() idles before each lookup, so the RecyclerView has laid out its view holders;
            // without that the holder is null.
            TextView name = row(recycle, i).findViewById(R.id.id_name);
            assertEquals("日志" + (3 - i), name.getText().toString());
            assertEquals(activity.getResources().getColor(colours[i]), name.getCurrentTextColor());
        }

        // A tap shows the text; its sure button copies it.
        row(recycle, 1).performClick();
        // Row 1 is level 2, so the dialog it opens shows "日志2".
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("日志2", ((TextView) dialog.findViewById(R.id.id_content)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        // Lets any work posted by the sure button run before the clipboard and the toast are read.
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("日志2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());

        // Delete one, then clear all: cancel keeps them, sure empties the list.
        row(recycle, 0).findViewById(R.id.id_del).performClick();
        // The delete tapped was on row 0 (日志3); the count drops from 4 to 3 in the adapter and in
        // the database.
        idle();
        assertEquals(3, recycle.getAdapter().getItemCount());
        assertEquals(3, LogBeanSqlUtil.getInstance().searchAll().size());
        // The clear-all menu is found by its position, the third child of the title bar, so
        // reordering that bar's children breaks this lookup.
        View menu = ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(2);
        menu.performClick();
        // Cancel must leave the database untouched: the count stays at 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        idle();
        assertEquals(3, LogBeanSqlUtil.getInstance().searchAll().size());
        menu.performClick();
        // Sure empties both the database and the adapter, as the two zero counts below check.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        idle();
        assertEquals(0, recycle.getAdapter().getItemCount());
        assertEquals(0, LogBeanSqlUtil.getInstance().searchAll().size());
        XyProServer.stop();
    }

    @Test
    public void zipWithAndWithoutPasswordThenUnzipWithRightAndWrongOnes() throws Exception {
        // The application's cache directory holds every input, archive and output folder these
        // tests create.
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File one = new File(dir, "one.txt");
        File two = new File(dir, "two.txt");
        // The first file holds non-ASCII UTF-8 text, so unzipping it proves multi-byte content
        // comes back byte for byte.
        Files.write(one.toPath(), "第一个文件".getBytes(StandardCharsets.UTF_8));
        Files.write(two.toPath(), "second file".getBytes(StandardCharsets.UTF_8));
        String locked = new File(dir, "locked.zip").getPath();
        String plain = new File(dir, "plain.zip").getPath();

        // Each call gets its own Recorder, because events accumulate and last() must reflect only
        // this call.
        Recorder zip = new Recorder();
        // The arguments are the archive path, the password, the listener and the files; success
        // means "completed" is the last event and a "progress 100" came before it.
        Zip4JUtils.getInstance().zipFile(locked, "123456", zip, one, two);
        zip.await();
        assertEquals("completed", zip.last());
        assertTrue(zip.events.contains("progress 100"));
        zip = new Recorder();
        // A null password produces the unprotected archive that the loop below opens with "".
        Zip4JUtils.getInstance().zipFile(plain, null, zip, one, two);
        zip.await();
        assertEquals("completed", zip.last());

        // The right password (none for the plain archive) gives both files back.
        for (String[] archive : new String[][]{{locked, "123456"}, {plain, ""}}) {
            // The output folder carries the password in its name, "out123456" for the locked
            // archive and "out" for the plain one, so the two runs never share a folder.
            File out = new File(dir, "out" + archive[1]);
            Recorder unzip = new Recorder();
            // The arguments are the archive path, the password, the output folder and the
            // listener; both files must come back under their own names inside the output folder.
            Zip4JUtils.getInstance().unZipFile(archive[0], archive[1], out.getPath(), unzip);
            unzip.await();
            assertEquals("completed", unzip.last());
            assertEquals("第一个文件", new String(Files.readAllBytes(new File(out, "one.txt").toPath()), StandardCharsets.UTF_8));
            assertEquals("second file", new String(Files.readAllBytes(new File(out, "two.txt").toPath()), StandardCharsets.UTF_8));
        }

        // A wrong or missing password on the AES archive, and a file that is no archive, are errors.
        for (String[] archive : new String[][]{{locked, "654321"}, {locked, null}, {one.getPath(), "123456"}}) {
            // All three bad cases share the folder "bad"; the last assertion allows an empty
            // one.txt there, but not one that has content.
            File out = new File(dir, "bad");
            Recorder unzip = new Recorder();
            Zip4JUtils.getInstance().unZipFile(archive[0], archive[1], out.getPath(), unzip);
            unzip.await();
            // The whole last event is passed as the failure message, so a failing run shows what
            // was reported instead.
            assertTrue(unzip.last(), unzip.last().startsWith("error"));
            assertFalse(unzip.events.contains("completed"));
            assertFalse(new File(out, "one.txt").exists() && new File(out, "one.txt").length() > 0);
        }
    }

    /** A missing file, no file at all, or an archive damaged after its first entry: one error, then the polling ends. */
    @Test
    public void failuresAreReportedAndEndThePolling() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File one = new File(dir, "one.txt");
        Files.write(one.toPath(), "第一个文件".getBytes(StandardCharsets.UTF_8));
        // Two cases: an existing file paired with one that does not exist, and no files at all;
        // each must end in exactly one final error.
        for (File[] files : new File[][]{{one, new File(dir, "missing.txt")}, {}}) {
            Recorder zip = new Recorder();
            Zip4JUtils.getInstance().zipFile(new File(dir, "failed.zip").getPath(), null, zip, files);
            zip.awaitEnd();
        }

        File damaged = new File(dir, "damaged.zip");
        // Builds a two-entry archive with java.util.zip. STORED entries need their size and CRC
        // set before putNextEntry, or ZipOutputStream throws.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(damaged))) {
            for (String name : new String[]{"a.txt", "b.txt"}) {
                // Each entry is 5000 copies of its first letter: "aaaa…" for a.txt and "bbbb…" for
                // b.txt.
                byte[] data = name.substring(0, 1).repeat(5000).getBytes(StandardCharsets.UTF_8);
                CRC32 crc = new CRC32();
                crc.update(data);
                ZipEntry entry = new ZipEntry(name);
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(data.length);
                entry.setCrc(crc.getValue());
                out.putNextEntry(entry);
                out.write(data);
                out.closeEntry();
            }
        }
        byte[] bytes = Files.readAllBytes(damaged.toPath());
        // ISO-8859-1 maps each byte to one char, so string indices equal byte offsets. The first
        // "bbbb" is where b.txt's stored data starts, since its header name has a single b.
        // Overwriting the byte 100 further on leaves a.txt intact but breaks b.txt's CRC.
        bytes[new String(bytes, StandardCharsets.ISO_8859_1).indexOf("bbbb") + 100] = 'x';
        Files.write(damaged.toPath(), bytes);
        Recorder unzip = new Recorder();
        Zip4JUtils.getInstance().unZipFile(damaged.getPath(), null, new File(dir, "damaged").getPath(), unzip);
        // Unzipping must report an error for the damaged second entry and then fall silent.
        unzip.awaitEnd();
    }

    /**
     * Moves the paused main looper forward 100 ms, running the tasks that fall due in that window.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that has not been laid out, so
     * the idle first is needed.
     */
    private static View row(RecyclerView recyclerView, int position) {
        idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Keeps what reaches the listener, in order. */
    private static class Recorder implements Zip4JUtils.OnZipListener {
        /**
         * CopyOnWriteArrayList lets the listener append while the test thread reads and streams
         * the list, with no ConcurrentModificationException.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void progress(int current) {
            events.add("progress " + current);
        }

        @Override
        public void error(String msg) {
            events.add("error " + msg);
        }

        @Override
        public void completed() {
            events.add("completed");
        }

        /**
         * Throws when the list is empty; await() checks for emptiness before it calls this.
         */
        String last() {
            return events.get(events.size() - 1);
        }

        /**
         * Waits until the last event is no longer a progress event, which means it is "completed"
         * or an error.
         */
        void await() {
            TestWait.until(() -> !events.isEmpty() && !last().startsWith("progress"));
        }

        /** Waits for an error and checks that nothing is reported after it: no completion, no more polling. */
        void awaitEnd() throws InterruptedException {
            // After the first error, waits 200 ms, takes the count, waits 300 ms more and requires
            // the same count; the event list is the failure message.
            TestWait.until(() -> events.stream().anyMatch(e -> e.startsWith("error")));
            Thread.sleep(200);
            int seen = events.size();
            Thread.sleep(300);
            assertEquals(events.toString(), seen, events.size());
            assertFalse(events.contains("completed"));
        }
    }
}
