package dalmevo;

import static org.junit.Assert.*;

import java.awt.Color;
import java.util.*;

import org.junit.BeforeClass;
import org.junit.Test;

import robocode.control.*;
import robocode.control.events.*;
import robocode.control.snapshot.*;
import robocode.util.Utils;

/** Each job of Cruiser in a battle of the real engine against sample.SittingDuck. */
public class CruiserTest {
	static List<ITurnSnapshot> turns;
	static RobocodeEngine engine = new RobocodeEngine();
	static {
		engine.addBattleListener(new BattleAdaptor() {
			public void onTurnEnded(TurnEndedEvent e) { turns.add(e.getTurnSnapshot()); }
		});
	}
	static List<ITurnSnapshot> duel;

	// Cruiser in the middle heading north, the duck 200 to its right.
	@BeforeClass
	public static void fight() {
		duel = battle(400, 300, 0, 600, 300);
	}

	/** One round on 800x600: Cruiser at x, y with a heading in degrees, the duck at x, y. */
	static List<ITurnSnapshot> battle(double... s) {
		turns = new ArrayList<>();
		engine.runBattle(new BattleSpecification(new BattlefieldSpecification(800, 600), 1, 450, 0.1, 50, false,
			engine.getLocalRepository("dalmevo.Cruiser*,sample.SittingDuck"),
			new RobotSetup[] {new RobotSetup(s[0], s[1], s[2]), new RobotSetup(s[3], s[4], 0.0)}), true);
		return turns;
	}

	@Test
	public void startsRoundWithColoursSpinningGunAndDrivingAhead() {
		// After five turns: the gun at 20 degrees a turn, the body speeding up northward.
		IRobotSnapshot r = duel.get(4).getRobots()[0];
		int bullet = duel.stream().flatMap(t -> Arrays.stream(t.getBullets())).findFirst().get().getColor();
		assertArrayEquals(new int[] {new Color(0, 100, 0).getRGB(), new Color(0, 50, 0).getRGB(), new Color(0, 200, 0).getRGB(),
			new Color(0, 50, 0).getRGB(), new Color(255, 85, 0).getRGB()},
			new int[] {r.getBodyColor(), r.getGunColor(), r.getRadarColor(), r.getScanColor(), bullet});
		assertEquals(Math.toRadians(100), r.getGunHeading(), 0.01);
		assertEquals(315, r.getY(), 0.01);
	}

	@Test
	public void steersTowardScannedRobot() {
		double heading = duel.get(19).getRobots()[0].getBodyHeading();
		assertTrue(heading > 1 && heading < Math.PI);
		// Heading south by the left wall with the duck on its left, it turns left, away from the wall.
		assertTrue(battle(60, 300, 180, 400, 300).get(19).getRobots()[0].getBodyHeading() < Math.PI - 0.3);
	}

	@Test
	public void firePowerByDistance() {
		double[] power = new double[3], distance = new double[3];
		Set<Integer> seen = new HashSet<>();
		// Driving toward the duck from 650 away, its first shots come at about 390, 250 and 100.
		for (ITurnSnapshot t : battle(100, 100, 0, 640, 460)) {
			IRobotSnapshot me = t.getRobots()[0], duck = t.getRobots()[1];
			for (IBulletSnapshot b : t.getBullets()) {
				if (!b.isExplosion() && seen.add(b.getBulletId()) && seen.size() <= 3) {
					power[seen.size() - 1] = b.getPower();
					distance[seen.size() - 1] = Math.hypot(me.getX() - duck.getX(), me.getY() - duck.getY());
				}
			}
		}
		assertArrayEquals(new double[] {0.5, 2.0, 3.0}, power, 0);
		assertTrue(distance[0] > 300 && distance[1] > 150 && distance[1] < 300 && distance[2] > 50 && distance[2] < 150);
	}

	@Test
	public void backsOffWallAndTurnsRight() {
		// Heading west near the left wall, the duck behind it and then to its right, where a scan doesn't turn it.
		IRobotSnapshot r = battle(70, 300, 270, 400, 300).get(39).getRobots()[0];
		assertEquals(18 + 50, r.getX(), 0.01);
		assertEquals(0, Utils.normalRelativeAngle(r.getBodyHeading()), 0.01);
	}

	@Test
	public void reversesAfterRamming() {
		for (ITurnSnapshot t : duel) {
			IRobotSnapshot me = t.getRobots()[0], duck = t.getRobots()[1];
			if (me.getVelocity() < 0) {
				assertTrue(Math.hypot(me.getX() - duck.getX(), me.getY() - duck.getY()) < 50);
				// and keeps backing away, not only while a turn is left
				assertTrue(duel.get(duel.indexOf(t) + 10).getRobots()[0].getVelocity() < 0);
				return;
			}
		}
		fail("never backed away");
	}

	@Test
	public void dancesAfterWinning() {
		int k = 0;
		while (duel.get(k).getRobots()[1].getState() != RobotState.DEAD) {
			k++;
		}
		IRobotSnapshot a = duel.get(k + 10).getRobots()[0], b = duel.get(k + 20).getRobots()[0];
		assertArrayEquals(new double[] {a.getX(), a.getY()}, new double[] {b.getX(), b.getY()}, 0);
		assertTrue(Utils.normalRelativeAngle(b.getBodyHeading() - a.getBodyHeading()) < 0);
		assertTrue(Utils.normalRelativeAngle(b.getGunHeading() - a.getGunHeading()) > 0);
	}
}
