package dalmevo;

import java.awt.Color;
import java.util.Random;

import robocode.AdvancedRobot;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.ScannedRobotEvent;
import robocode.TurnCompleteCondition;
import robocode.WinEvent;
import robocode.util.Utils;

/**
 * Drives long straight legs, keeps the gun spinning, steers toward each scanned robot and fires
 * with power chosen by distance.
 */
public class Cruiser extends AdvancedRobot {
	boolean movingForward;
	Random rnd = new Random();
	String target = null;
	double enemyBearing, enemyX, enemyY;
	boolean notfound=true;
	double enemydistance = 999;
	boolean enemyisrightfromme, turnright;
	
	String behaviour = "random";

	public void run() {

		setBodyColor(new Color(0, 100, 0));
		setGunColor(new Color(0, 50, 0));
		setRadarColor(new Color(0, 200, 0));
		setBulletColor(new Color(255, 85, 0));
		setScanColor(new Color(0, 50, 0));
		
		while (true) {
			setTurnGunRight(Double.POSITIVE_INFINITY);
			setAdjustGunForRobotTurn(true);
			// 40000 is far enough that the move never ends by itself; wall hits or
			// reverseDirection end it.
			if (getDistanceRemaining() == 0) {
				setAhead(40000);
				movingForward = true;
			}
			
			// waits till turn is over, to avoid turning too much
			waitFor(new TurnCompleteCondition(this));
			
		}
	}

	public void onHitWall(HitWallEvent e) {
		if (behaviour=="random") {
			back(50);
			if (turnright) {turnLeft(90);} else {turnRight(90);}
		}
	}
	
	/**
	 * movingForward must match the last 40000-unit move issued, or this repeats the same
	 * direction.
	 */
	public void reverseDirection() {
		if (movingForward) {
			setBack(40000);
			movingForward = false;
		} else {
			setAhead(40000);
			movingForward = true;
		}
	}
	
	
	
	public void onScannedRobot(ScannedRobotEvent e) {
		// walldist is the margin from an edge that counts as near a wall; smoothing is the degree
		// offset added to the turn.
		int walldist = 80;
		int smoothing = 45;
		
		notfound = false;
		enemydistance = e.getDistance();
		if (Utils.normalAbsoluteAngleDegrees(e.getBearing())>180) {
			enemyisrightfromme=false;
		} else {
			enemyisrightfromme=true;
		}
		
		
		if (behaviour=="wall") {}
		double enemyBearing = Utils.normalAbsoluteAngleDegrees(e.getBearing());
		// Only the first matching wall applies, so in a corner the left or right wall wins.
		if (getX() <= walldist) {
			// we are close to the left wall
			if (enemyBearing > 180) {
				// enemy is behind us so we turn to point ahead
				if (enemyBearing > 270) {
					// enemy is to the right of us
					setTurnRight(e.getBearing() + smoothing);
				} else {
					// enemy is to the left of us
					setTurnRight(e.getBearing() - smoothing);
				}
			}
		} else if (getX() >= getBattleFieldWidth() - walldist) {
			// we are close to the right wall
			if (enemyBearing < 180) {
				// enemy is behind us so we turn to point ahead
				if (enemyBearing < 90) {
					// enemy is to the left of us
					setTurnRight(e.getBearing() - smoothing);
				} else {
					// enemy is to the right of us
					setTurnRight(e.getBearing() + smoothing);
				}
			}
		} else if (getY() <= walldist) {
			// we are close to the bottom wall
			if (enemyBearing > 270 || enemyBearing < 90) {
				// enemy is behind us so we turn to point ahead
				if (enemyBearing > 270) {
					// enemy is to the left of us
					setTurnRight(e.getBearing() - smoothing);
				} else {
					// enemy is to the right of us
					setTurnRight(e.getBearing() + smoothing);
				}
			}
		} else if (getY() >= getBattleFieldHeight() - walldist ) {
			// we are close to the top wall
			if (enemyBearing < 270 && enemyBearing > 90) {
				// enemy is behind us so we turn to point ahead
				if (enemyBearing < 180) {
					// enemy is to the left of us
					setTurnRight(e.getBearing() - smoothing);
				} else {
					// enemy is to the right of us
					setTurnRight(e.getBearing() + smoothing);
				}
			}
		} else {
			setTurnRight(e.getBearing());
		}
		
		fire_advanced(e.getDistance());
		
	}

	
	public void onHitRobot(HitRobotEvent e) {
	  // Reverse only when we drove into them.
	  if (e.isMyFault()) {
		  reverseDirection();
	  }
	}

	public void onWin(WinEvent e) {
	    stop();
	    // when we win, turn left and spin the gun right in 30 degree steps
	    setAdjustGunForRobotTurn(true);
	    // 50 blocking steps of 30 degrees each make 1500 degrees of spin.
	    for (int i=0; i<50; i++) {
	    	turnLeft(30); turnGunRight(30);
	    }
	}
	
	/**
	 * Power by distance: over 300 is 0.5, 150 to 300 is 2.0 or 1.0 by energy, 50 to 150 is 3.0,
	 * 2.0 or 0.5 by energy.
	 */
	public void fire_advanced(double dist){
		if (dist > 300){fire(0.5);}
		else if (dist > 150){
			if (getEnergy() > 50) { fire(2.0); }
			else {
				if (dist > 15) {fire(1.0);}
			} 
		} else if (dist > 50){
			if (getEnergy() > 50) {fire(3.0);}
			else if (getEnergy() > 15) {fire(2.0);}
			else {fire(0.5);}
		}	else {fire(3); fire(3);}
	}

}
