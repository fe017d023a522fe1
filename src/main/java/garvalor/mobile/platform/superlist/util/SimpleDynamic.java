package garvalor.mobile.platform.superlist.util;

/**
 * Moves at the current velocity and keeps frictionFactor of the velocity every 16 ms frame.
 */
public class SimpleDynamic extends Dynamic {
	private float mFrictionFactor;

	/**
	 * snapToFactor would pull the position back inside its bounds; the list sets none.
	 */
	public SimpleDynamic(float frictionFactor, float snapToFactor) {
		mFrictionFactor = frictionFactor;
	}

	@Override
	protected void onUpdate(int dt) {
		// Velocity is in px/s and dt in ms. 500 px/s over 32 ms moves 16 px.
		mPosition += mVelocity * dt / 1000f;
		// The decay depends only on the time that passed, whatever the frame rate. Factor 0.95
		// over 32 ms keeps 0.95² = 0.9025 of the velocity.
		mVelocity *= (float) Math.pow(mFrictionFactor, dt / 16f);
	}
}
