/*
 * Runs RoZ.main without arguments on its own thread, so the test can find the file chooser that
 * the run opens. It selects a saved model in that chooser on the Swing event thread, then checks
 * that the run ended without throwing and wrote the THING schema to model.zed.
 */
package fr.renritia.vasco.roz;

import static fr.renritia.vasco.roz.TestModel.assertContains;
import static org.junit.Assert.assertNull;

import fr.renritia.vasco.roz.main.RoZ;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Needs a display, such as Xvfb's. */
public class FileDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void withoutArgumentTheModelIsChosenInADialog() throws Exception {
		TestModel m = new TestModel(tmp.getRoot(), "Chosen");
		m.model.createNestedPackage("P").createOwnedClass("Thing", false);
		m.save();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		// main blocks until the dialog is answered, so it runs here. Anything it throws is kept in
		// failure for the check after join.
		Thread roz = new Thread(() -> {
			try {
				RoZ.main(new String[0]);
			} catch (Throwable t) {
				failure.set(t);
			}
		});
		roz.start();
		JFileChooser chooser = null;
		// Polls every 100 ms until a showing JDialog holds a JFileChooser as its first component.
		// The 60 s timeout ends the test if none appears.
		while (chooser == null) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
					chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
		}
		JFileChooser fc = chooser;
		// The chooser is driven on the event dispatch thread. approveSelection closes the dialog
		// and lets main go on with m.file.
		SwingUtilities.invokeAndWait(() -> {
			fc.setSelectedFile(m.file);
			fc.approveSelection();
		});
		roz.join();
		assertNull(failure.get());
		assertContains(m.output(".zed"), "\\begin{schema}{THING}\nidThing : IDThing\\\\\n");
	}
}
