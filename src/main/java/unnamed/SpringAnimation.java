/*
 * Evaluates a damped spring in closed form: from a start displacement, a start velocity and an
 * elapsed time in milliseconds, sample gives the position and velocity at that time. On the first
 * call it derives either two real decay roots (ratio above 1) or the damped frequency (ratio below
 * 1) from naturalFrequency and dampingRatio, then marks started. Later calls reuse those cached
 * values, so frequency and damping must be set before the first sample. Results go into one reused
 * FloatPoint.
 */
package unnamed;

public final class SpringAnimation {
	public double dampedFrequency;
	public double dampingRatio;
	public double finalPosition;
	public double firstRoot;
	public double initialDisplacement;
	public double naturalFrequency;
	public final FloatPoint output;
	public boolean started;
	public double velocityThreshold;
	public double secondRoot;

	public SpringAnimation() {
		// Natural frequency defaults to sqrt(1500), about 38.73, with damping ratio 0.5, which
		// takes the underdamped branch.
		naturalFrequency = Math.sqrt(1500.0);
		dampingRatio = 0.5;
		started = false;
		// Double.MAX_VALUE marks the final position as unset; sample refuses to start until it is
		// replaced.
		finalPosition = Double.MAX_VALUE;
		output = new FloatPoint(0);
	}

	public SpringAnimation(float finalPosition) {
		naturalFrequency = Math.sqrt(1500.0);
		dampingRatio = 0.5;
		started = false;
		output = new FloatPoint(0);
		this.finalPosition = (double) finalPosition;
	}

	public final FloatPoint sample(double initialDisplacement, double initialVelocity, long currentTimestamp) {
		if (!started) {
			// Logs and returns null, leaving started false; callers must handle the null result.
			if (this.finalPosition == Double.MAX_VALUE) {
				Logger.error("Error: Final position of the spring must be set before the animation starts");
				return null;
			}
			double dampingRatio = this.dampingRatio;
			if (dampingRatio > 1.0) {
				// Roots are -ζω ± ω·sqrt(ζ²-1); for ζ > 1 both are negative, so both exponential
				// terms decay.
				this.firstRoot = ((-dampingRatio) * this.naturalFrequency) + (Math.sqrt((dampingRatio * dampingRatio) - 1.0) * this.naturalFrequency);
				double dampingRatio2 = this.dampingRatio;
				this.secondRoot = (-dampingRatio2) * this.naturalFrequency - (this.naturalFrequency * Math.sqrt((dampingRatio2 * dampingRatio2) - 1.0));
			} else {
				// A ratio of exactly 1 needs no cached value, and a negative ratio caches nothing.
				if (dampingRatio >= 0.0 && dampingRatio < 1.0) {
					// Example: ratio 0.5 and frequency 38.73 give sqrt(1 - 0.25) × 38.73 ≈ 33.54.
					this.dampedFrequency = Math.sqrt(1.0 - (dampingRatio * dampingRatio)) * this.naturalFrequency;
				}
			}
			started = true;
		}
		// Converted to seconds; the formulas treat t as time since the given start state, so this
		// must be elapsed time, not a clock reading.
		double t = currentTimestamp / 1000.0;
		// Motion is solved around finalPosition as equilibrium and shifted back when stored in
		// output.x.
		double displacementFromEquilibrium = initialDisplacement - this.finalPosition;
		double newDisplacement;
		double newVelocity;
		double dampingRatio3 = this.dampingRatio;
		if (dampingRatio3 > 1.0) {
			double secondRoot = this.secondRoot;
			// Chosen so that c1 + c2 equals the start displacement and c1·r1 + c2·r2 equals the
			// start velocity, which solves to c1 = (r2·x0 - v0)/(r2 - r1).
			double coeff1 = (secondRoot * displacementFromEquilibrium - initialVelocity) / (secondRoot - this.firstRoot);
			double coeff2 = displacementFromEquilibrium - coeff1;
			double newDisplacement2 = (Math.pow(Math.E, this.secondRoot * t) * coeff2) + (Math.pow(Math.E, this.firstRoot * t) * coeff1);
			double secondTerm = Math.pow(Math.E, this.secondRoot * t) * (this.secondRoot * coeff2);
			double firstExp = Math.pow(Math.E, this.firstRoot * t);
			double velocity2 = this.firstRoot;
			newDisplacement = newDisplacement2;
			newVelocity = secondTerm + (firstExp * (coeff1 * velocity2));
		} else if (dampingRatio3 == 1.0) {
			double naturalFrequency = this.naturalFrequency;
			// Critical damping: x(t) = (x0 + (v0 + ω·x0)·t)·e^(-ωt), and the velocity is its
			// derivative by the product rule.
			double tempCoeff = initialVelocity + (displacementFromEquilibrium * naturalFrequency);
			double newDisplacement3 = (tempCoeff * t) + displacementFromEquilibrium;
			newDisplacement = Math.pow(Math.E, (-naturalFrequency) * t) * newDisplacement3;
			newVelocity = (Math.pow(Math.E, (-this.naturalFrequency) * t) * newDisplacement3 * (-this.naturalFrequency)) + (Math.pow(Math.E, (-this.naturalFrequency) * t) * tempCoeff);
		} else {
			double inverseDampedFrequency = 1.0 / this.dampedFrequency;
			double newDisplacement4 = Math.pow(Math.E, (-dampingRatio3) * this.naturalFrequency * t);
			// Sine coefficient (v0 + ζω·x0)/ωd, which makes the velocity at t = 0 equal
			// initialVelocity.
			double tempVal = (initialVelocity + ((this.dampingRatio * this.naturalFrequency) * displacementFromEquilibrium)) * inverseDampedFrequency;
			double term1 = Math.cos(this.dampedFrequency * t) * displacementFromEquilibrium;
			double term2 = Math.sin(this.dampedFrequency * t) * tempVal;
			newDisplacement = newDisplacement4 * (term1 + term2);
			double newVelocity2 = Math.pow(Math.E, (-this.dampingRatio) * this.naturalFrequency * t);
			double velocityT1 = Math.sin(this.dampedFrequency * t) * ((-this.dampedFrequency) * displacementFromEquilibrium);
			double velocityT2 = Math.cos(this.dampedFrequency * t) * (this.dampedFrequency * tempVal);
			newVelocity = (newVelocity2 * (velocityT1 + velocityT2)) + (((-this.naturalFrequency) * newDisplacement) * this.dampingRatio);
		}
		// The same FloatPoint is returned on every call, so callers must copy x and y before
		// sampling again.
		FloatPoint point = this.output;
		point.x = (float) (newDisplacement + this.finalPosition);
		point.y = (float) newVelocity;
		return point;
	}
}
