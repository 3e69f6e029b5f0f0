/*
 * Packages the app's resources with aapt, dumps the packed table and checks that every public int
 * field of the listed nested classes appears there with its hex id, type and name.
 */
package com.ZaltaDex.Game5;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
  @Test
  public void everyIdNamesItsResourceInThePackedTable() throws Exception {
    // Deleting first means a failed packaging step cannot leave an earlier package to be dumped.
    new File("target/Game5.ap_").delete();
    run("aapt", "package", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res", "-F", "target/Game5.ap_");
    // R spells '.' in a name as '_'.
    String table = run("aapt", "dump", "resources", "target/Game5.ap_").replace('.', '_');
    for (Class<?> type : new Class<?>[] {R.attr.class, R.drawable.class, R.integer.class, R.string.class, R.style.class}) {
      for (Field field : type.getFields()) {
        // An id 0x7f020000 named icon in drawable gives " 0x7f020000
        // com_ZaltaDex_Game5:drawable/icon:". The trailing colon keeps icon from matching
        // icon_big.
        String entry = String.format(" 0x%08x com_ZaltaDex_Game5:%s/%s:", field.getInt(null), type.getSimpleName(), field.getName());
        assertTrue(entry, table.contains(entry));
      }
    }
  }

  private static String run(String... command) throws Exception {
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    // Output is read fully before waitFor so the child cannot block on a full pipe.
    String output = new String(process.getInputStream().readAllBytes());
    process.waitFor();
    return output;
  }
}
