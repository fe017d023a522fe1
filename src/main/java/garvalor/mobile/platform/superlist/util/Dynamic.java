package garvalor.mobile.platform.superlist.util;

/**
 * A one-dimensional motion: position in px, velocity in px/s, advanced by time stamps in ms.
 */
public abstract class Dynamic {
	protected float mPosition;
	protected float mVelocity;
	protected long mLastTime;

	public void setState(float position, float velocity, long now) {
		mPosition = position;
		mVelocity = velocity;
		mLastTime = now;
	}

	public float getPosition() {
		return mPosition;
	}

	public float getVelocity() {
		return mVelocity;
	}

	public void update(long now) {
		// Elapsed time is taken as whole ms in an int.
		int dt = (int) (now - mLastTime);
		// A stamp that is not later than the last one leaves the state unchanged.
		if (dt > 0) {
			onUpdate(dt);
		}
		// The stamp is always recorded, so an earlier stamp still becomes the new base.
		mLastTime = now;
	}

	/**
	 * No bounds are set on the position, so only the velocity decides.
	 */
	public boolean isAtRest(float velocityTolerance, float positionTolerance) {
		return Math.abs(mVelocity) < velocityTolerance;
	}

	protected abstract void onUpdate(int dt);
}
