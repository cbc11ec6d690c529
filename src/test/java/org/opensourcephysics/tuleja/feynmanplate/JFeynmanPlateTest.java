/*
 * Drives the Feynman plate program through its Swing controls and checks the rigid-body model
 * behind them. Most tests start through simulation(), make each click through edt, and use waitFor
 * where a result comes later, such as page loads or worker steps. The helpers read state back:
 * angles gives the Euler angles with time last, pixels paints the panel off screen so two views
 * can be compared, and energy and momentum rebuild the kinetic energy and the laboratory angular
 * momentum from state and rotation. The last two tests build a Cuboid and a Disc directly and step
 * them with no window, checking conservation.
 */
package org.opensourcephysics.tuleja.feynmanplate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.opensourcephysics.tuleja.Programs.edt;
import static org.opensourcephysics.tuleja.Programs.open;
import static org.opensourcephysics.tuleja.Programs.waitFor;

import java.applet.AppletStub;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;

import org.junit.Test;

public class JFeynmanPlateTest {

	/** Starts the program as its main does and goes past the title page. */
	static JFeynmanPlate simulation() throws Exception {
		JFeynmanPlate applet = open(() -> JFeynmanPlate.main(null), JFeynmanPlate.class);
		// The menus and controls show only after Continue, as titlePageLeadsToTheSimulation
		// checks, so every other GUI test passes the title page first.
		click(applet.btnTitlePageContinue);
		return applet;
	}

	static void click(AbstractButton button) throws Exception {
		// Each click goes through edt, as every Swing call in these tests does, rather than being
		// made from the test thread.
		edt(button::doClick);
	}

	static double[] angles(RigidBody body) {
		// Time is put last, so startPausesResumesAndResets reads the paused time as paused[3].
		return new double[] {body.getTheta(), body.getPhi(), body.getPsi(), body.getT()};
	}

	static int[] pixels(JFeynmanPlate applet) throws Exception {
		// The image takes the panel's current size, so two pixel arrays compare only while that
		// size holds; TYPE_INT_RGB keeps no alpha.
		BufferedImage image = new BufferedImage(applet.panel.getWidth(), applet.panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> applet.panel.paint(image.getGraphics()));
		// With the scan size equal to the width, getRGB returns width*height values row by row.
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	@Test
	public void titlePageLeadsToTheSimulation() throws Exception {
		JFeynmanPlate applet = open(() -> JFeynmanPlate.main(null), JFeynmanPlate.class);
		// Before Continue, the menu bar stays hidden.
		assertFalse(applet.menuBar.isVisible());
		// The title page text may arrive after open returns, so waitFor retries the check with a
		// limit of 5.
		waitFor(5, () -> applet.editorPane.getText().contains("Feynman plate"));
		click(applet.btnTitlePageContinue);
		assertTrue(applet.menuBar.isVisible());
		// Continue must move the drawing panel into the content pane cp.
		assertSame(applet.cp, applet.panel.getParent());
	}

	@Test
	public void slidersPlaceTheBody() throws Exception {
		JFeynmanPlate applet = simulation();
		edt(() -> applet.slTheta.setValue(40));
		// The slider's border title shows degrees, while the body stores radians.
		assertEquals("θ = 40°", ((TitledBorder)applet.slTheta.getBorder()).getTitle());
		assertEquals(Math.toRadians(40), applet.body.getTheta(), 1.0e-12);
		// rotation[2][2] is the z-z entry of the Euler rotation, which equals cos θ.
		assertEquals(Math.cos(Math.toRadians(40)), applet.body.rotation[2][2], 1.0e-12);
		edt(() -> applet.slPsiDot.setValue(-300));
		// The ψ-dot slider's degrees land in state[5] as radians; for example, -300 gives about
		// -5.236.
		assertEquals(Math.toRadians(-300), applet.body.state[5], 1.0e-12);
	}

	@Test
	public void startPausesResumesAndResets() throws Exception {
		JFeynmanPlate applet = simulation();
		click(applet.btnStartStopResume);
		waitFor(5, () -> applet.body.getT() > 0.1);
		click(applet.btnStartStopResume);
		// After the pause, two reads 200 ms apart must match exactly (tolerance 0), so no thread
		// may still be stepping the body.
		Thread.sleep(200);
		double[] paused = angles(applet.body);
		Thread.sleep(200);
		assertArrayEquals(paused, angles(applet.body), 0);
		click(applet.btnStartStopResume);
		// Resuming continues from the paused time rather than from zero.
		waitFor(5, () -> applet.body.getT() > paused[3] + 0.1);
		// A pause and a resume within the worker's sleep leave one worker.
		edt(() -> {
			applet.btnStartStopResume.doClick(0);
			applet.btnStartStopResume.doClick(0);
		});
		// This waits until the count settles at one, because a thread that leaves run stops being
		// counted.
		waitFor(5, () -> workers() == 1);
		click(applet.btnStartStopResume);
		Thread.sleep(200);
		// Reset puts t back to 0 and θ back to 15° and enables the sliders and the rigid-body menu
		// again.
		click(applet.btnReset);
		assertEquals(0, applet.body.getT(), 0);
		assertEquals(Math.toRadians(15), applet.body.getTheta(), 1.0e-12);
		assertTrue(applet.slTheta.isEnabled() && applet.menuRigidBody.isEnabled());
	}

	/** The threads now in the worker loop. */
	static long workers() {
		// This counts the live threads that have a JFeynmanPlate.run frame anywhere in their
		// stack.
		return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack).anyMatch(frame ->
			frame.getClassName().equals(JFeynmanPlate.class.getName()) && frame.getMethodName().equals("run"))).count();
	}

	@Test
	public void stepBackUndoesStepForward() throws Exception {
		JFeynmanPlate applet = simulation();
		click(applet.rbMenuItemCuboid);
		double[] before = angles(applet.body);
		for (int i = 0; i < 5; i++) click(applet.btnStepForward);
		assertEquals(0.125, applet.body.getT(), 1.0e-12);
		for (int i = 0; i < 5; i++) click(applet.btnStepBack);
		// The 1e-7 tolerance allows for rounding over the five steps back.
		assertArrayEquals(before, angles(applet.body), 1.0e-7);
		click(applet.btnStepForward);
		assertEquals(0.025, applet.body.getT(), 1.0e-12);
	}

	@Test
	public void eachBodyKeepsTheMenusAndMovesByItsMoments() throws Exception {
		JFeynmanPlate applet = simulation();
		// These options are set before the body changes, to check that every newly chosen body
		// takes them over.
		click(applet.chbMenuItemOmegaL);
		click(applet.rbMenuItemBodyFixedFrame);
		AbstractButton[] items = {applet.rbMenuItemPlate, applet.rbMenuItemDisc, applet.rbMenuItemElementaryPlate,
			applet.rbMenuItemSphere, applet.rbMenuItemCuboid};
		Class<?>[] bodies = {Plate.class, Disc.class, ElementaryPlate.class, Sphere.class, Cuboid.class};
		for (int b = 0; b < 5; b++) {
			click(items[b]);
			RigidBody body = applet.body;
			assertSame(bodies[b], body.getClass());
			// visible[3] is the ω/L flag, matching the order of the items in
			// showMenuTurnsEachPartOnAndOff.
			assertTrue(body.showOmegaL && body.visible[3] && body.isBodyFixedFrame);
			// state[3..5] are the body-axis angular velocity components, the ones energy weights
			// by I1, I2 and I3.
			double[] w = Arrays.copyOfRange(body.state, 3, 6);
			// Forty direct steps cover 1.0 in time at 0.025 each.
			for (int i = 0; i < 40; i++) body.doStep();
			double[] w1 = Arrays.copyOfRange(body.state, 3, 6);
			// The sphere keeps omega; the symmetric bodies keep its spin component; the others tumble.
			if (b == 3) assertArrayEquals(w, w1, 1.0e-9);
			else if (b == 1 || b == 2) assertEquals(w[2], w1[2], 1.0e-9);
			else assertNotEquals(w[2], w1[2], 1.0e-3);
		}
		// The disc and the square plate in steady precession at a small tilt precess twice as fast as they spin back.
		for (AbstractButton item : new AbstractButton[] {applet.rbMenuItemDisc, applet.rbMenuItemElementaryPlate}) {
			click(item);
			edt(() -> {
				applet.slTheta.setValue(5);
				applet.slThetaDot.setValue(0);
				applet.slPhiDot.setValue(100);
				applet.slPsiDot.setValue(-50);
			});
			// Both angles are read after the sliders set θ = 5°, θ-dot = 0, φ-dot = 100 and ψ-dot
			// = -50, so the ratio measures the motion from that state.
			double phi = applet.body.getPhi(), psi = applet.body.getPsi();
			for (int i = 0; i < 40; i++) applet.body.doStep();
			// For example, if ψ falls by 0.5 rad, φ must rise by about 1.0 rad, which keeps the
			// ratio within 0.05 of -2.
			assertEquals(-2, (applet.body.getPhi() - phi)/(applet.body.getPsi() - psi), 0.05);
		}
	}

	@Test
	public void framesTurnTheRightParts() throws Exception {
		JFeynmanPlate applet = simulation();
		RigidBody body = applet.body;
		double[] z = {0, 0, 1};
		for (int i = 0; i < 3; i++) body.doStep();
		// With true, place gives a body vector in the frame being shown: in the laboratory frame
		// the body axis moves between steps while lTip stays put.
		double[] l = body.lTip, axis = body.place(z, true);
		body.doStep();
		assertArrayEquals(l, body.lTip, 1.0e-6);
		assertFalse(Arrays.equals(axis, body.place(z, true)));
		click(applet.rbMenuItemBodyFixedFrame);
		// Switching to the body-fixed frame clears omegaTrace.
		assertTrue(body.omegaTrace.isEmpty());
		assertEquals(applet.paramPanel3DBodyTitle, ((TitledBorder)applet.panel.getBorder()).getTitle());
		double[] lab = body.place(z, false);
		body.doStep();
		// In the body-fixed frame, place with true returns z unchanged, while place with false
		// still moves with each step.
		assertArrayEquals(z, body.place(z, true), 0);
		assertFalse(Arrays.equals(lab, body.place(z, false)));
		click(applet.rbMenuItemLaboratoryFrame);
		assertFalse(body.isBodyFixedFrame);
		assertEquals(applet.paramPanel3DLabTitle, ((TitledBorder)applet.panel.getBorder()).getTitle());
	}

	@Test
	public void showMenuTurnsEachPartOnAndOff() throws Exception {
		JFeynmanPlate applet = simulation();
		// The order follows body.visible: index k is the flag that items[k] toggles.
		AbstractButton[] items = {applet.chbMenuItemBody, applet.chbMenuItemBodyFixedAxes, applet.chbMenuItemLabAxes,
			applet.chbMenuItemOmegaL, applet.chbMenuItemTraces};
		// ω/L is turned on for two steps and then off again, so traces exist before the loop.
		click(applet.chbMenuItemOmegaL);
		click(applet.btnStepForward);
		click(applet.btnStepForward);
		click(applet.chbMenuItemOmegaL);
		for (int k = 0; k < 5; k++) {
			boolean on = applet.body.visible[k];
			int[] before = pixels(applet);
			click(items[k]);
			assertEquals(!on, applet.body.visible[k]);
			// Only the first four items are compared here; the traces item is checked below after
			// new steps, since omegaTrace is empty by then.
			if (k < 4) assertFalse(Arrays.equals(before, pixels(applet)));
		}
		assertTrue(applet.body.omegaTrace.isEmpty());
		click(applet.btnStepForward);
		click(applet.btnStepForward);
		int[] traced = pixels(applet);
		click(applet.chbMenuItemTraces);
		assertFalse(Arrays.equals(traced, pixels(applet)));
	}

	static double[] pixel(JFeynmanPlate applet, double x, double y, double z) {
		// Only the first two values of project, the screen x and y, are compared.
		return Arrays.copyOf(applet.panel.project(x, y, z), 2);
	}

	@Test
	public void projectionMenuChoosesTheView() throws Exception {
		JFeynmanPlate applet = simulation();
		click(applet.rbMenuItemXYProjection);
		// In the XY view, a point moved along z falls on the same pixel; the XZ and YZ views do
		// the same for y and x.
		assertArrayEquals(pixel(applet, 0, 0, 0), pixel(applet, 0, 0, 1), 1.0e-9);
		click(applet.rbMenuItemXZProjection);
		assertArrayEquals(pixel(applet, 0, 0, 0), pixel(applet, 0, 1, 0), 1.0e-9);
		click(applet.rbMenuItemYZProjection);
		assertArrayEquals(pixel(applet, 0, 0, 0), pixel(applet, 1, 0, 0), 1.0e-9);
		click(applet.rbMenuItem3DProjection);
		double[] flat = pixel(applet, 0.5, 0.5, 0.5);
		click(applet.rbMenuItem3DProjectionPerspective);
		// Perspective must shift the off-centre point's x by more than 1e-3 from the plain 3D
		// view.
		assertNotEquals(flat[0], pixel(applet, 0.5, 0.5, 0.5)[0], 1.0e-3);
	}

	@Test
	public void helpAndAboutLinkToEachOther() throws Exception {
		JFeynmanPlate applet = simulation();
		click(applet.menuItemHelp);
		// The help page hides the menu bar, as the title page does.
		assertFalse(applet.menuBar.isVisible());
		waitFor(5, () -> applet.editorPane.getText().contains("Help"));
		// hyperlinkUpdate is called directly with an ACTIVATED event, as clicking the link in the
		// editor pane would.
		edt(() -> applet.hyperlinkUpdate(new HyperlinkEvent(applet.editorPane, HyperlinkEvent.EventType.ACTIVATED, applet.aboutURL)));
		waitFor(5, () -> applet.aboutURL.equals(applet.editorPane.getPage()));
		click(applet.btnHelp);
		waitFor(5, () -> applet.helpURL.equals(applet.editorPane.getPage()));
		click(applet.btnBackToSimulation);
		assertTrue(applet.menuBar.isVisible());
		assertSame(applet.cp, applet.panel.getParent());
	}

	@Test
	public void appletTakesCaptionsFromItsHostsParameters() throws Exception {
		JFeynmanPlate applet = new JFeynmanPlate();
		// The host gives no omega/L caption.
		applet.setStub((AppletStub)Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AppletStub.class},
			(proxy, method, args) -> args[0].equals("language") ? "sk" : args[0].equals("paramMiOmegaL") ? null : "~" + args[0]));
		edt(applet::init);
		assertEquals("~paramReset", applet.btnReset.getText());
		assertEquals("~paramMenuRigidBody", applet.menuRigidBody.getText());
		assertEquals("~paramMiDisc", applet.rbMenuItemDisc.getText());
		assertEquals("~paramStepBack", applet.btnStepBack.getToolTipText());
	}

	@Test
	public void cuboidKeepsItsEnergyAndLaboratoryAngularMomentum() {
		RigidBody body = new Cuboid();
		body.setInitialConditions(0.7, 0.3, 1.1, 2, -1, 5);
		double e = energy(body);
		double[] l = momentum(body);
		for (int i = 0; i < 400; i++) body.doStep();
		// 400 steps reach t = 10, the same 0.025 step.
		assertEquals(10, body.getT(), 1.0e-9);
		// Energy and laboratory L must each stay within 1e-6 over those steps.
		assertEquals(e, energy(body), 1.0e-6);
		assertArrayEquals(l, momentum(body), 1.0e-6);
	}

	/**
	 * The 10 000 ms timeout fails the test if the steps through θ = 0 do not finish.
	 */
	@Test(timeout = 10000)
	public void discStepsThroughThetaZero() {
		RigidBody body = new Disc();
		body.setInitialConditions(Math.toRadians(2), 0, 0, Math.toRadians(-20), 0, 0);
		double e = energy(body);
		for (int i = 0; i < 20; i++) body.doStep();
		assertEquals(0.5, body.getT(), 1.0e-9);
		// θ runs from 2° at -20° per unit time for 0.5, reaching 2 - 10 = -8°, so it must pass
		// through zero and keep its sign of rate.
		assertEquals(Math.toRadians(-8), body.getTheta(), 1.0e-6);
		assertEquals(e, energy(body), 1.0e-12);
	}

	static double energy(RigidBody b) {
		// Kinetic energy is (I1ω1² + I2ω2² + I3ω3²)/2, with the ω components taken from
		// state[3..5].
		return (b.I1*b.state[3]*b.state[3] + b.I2*b.state[4]*b.state[4] + b.I3*b.state[5]*b.state[5])/2;
	}

	/** L in laboratory components, from the rotation of the body's Euler angles. */
	static double[] momentum(RigidBody b) {
		double[] body = {b.I1*b.state[3], b.I2*b.state[4], b.I3*b.state[5]}, lab = new double[3];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) lab[i] += b.rotation[i][j]*body[j];
		}
		return lab;
	}
}
