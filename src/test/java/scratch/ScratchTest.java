package scratch;

import android.os.Environment;
import androidx.core.content.FileProvider;
import com.bumptech.glide.Glide;
import com.galvinia.mobile.comm.SharedScreens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.io.File;
import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void t() throws Exception {
        SharedScreens.agreed();
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        System.out.println("PICTURES " + folder + " ext " + Environment.getExternalStorageDirectory());
        File f = new File(folder, "x.png");
        folder.mkdirs();
        f.createNewFile();
        try {
            System.out.println("URI " + FileProvider.getUriForFile(AppHost.app(), "com.galvinia.mobile.provider", f));
        } catch (Throwable t) { t.printStackTrace(); }
        final File[] out = new File[1];
        final Throwable[] err = new Throwable[1];
        Thread th = new Thread(() -> {
            try {
                out[0] = Glide.with(AppHost.app()).downloadOnly().load(SharedScreens.url("files/shared/gallery-2.png")).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            } catch (Throwable t) { err[0] = t; }
        });
        th.start();
        AppHost.runUntil(() -> !th.isAlive(), 10000);
        System.out.println("FILE " + out[0]);
        if (err[0] != null) err[0].printStackTrace(System.out);
    }
}
