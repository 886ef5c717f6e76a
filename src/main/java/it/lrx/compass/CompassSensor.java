/*
 * Runs between MainActivity's resume and pause: start registers both sensors and starts the worker
 * thread, and stop unregisters them, then interrupts and joins the worker. Sensor callbacks fill a
 * 50-slot ring. The worker reads only lastCompletedIndex and the slots, and posts results through
 * the handler, which initHandler must create before start.
 */
package it.lrx.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Collects accelerometer and magnetometer samples, averages the latest ones with
 * triangular weights on a background thread and posts the azimuth and the field
 * intensity to the activity on the main thread.
 */
public class CompassSensor implements SensorEventListener, Runnable {


	private final MainActivity activity;
	private final SensorManager sensorManager;
	private final Sensor accelerometer;
	private final Sensor magnetometer;
	private final Sample[] samples;

	/**
	 * Both indices are written by the sensor callback and read by the worker; volatile makes each
	 * new index visible to it.
	 */
	private volatile int currentIndex = 0;
	private volatile int lastCompletedIndex = 0;
	private Sample currentSample = new Sample();
	private Thread sensorThread;
	private Handler handler;

	public CompassSensor(MainActivity mainActivity) {

		activity = mainActivity;
		sensorManager = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);

		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		samples = new Sample [50];
		for(int i = 0; i < samples.length; i++) {
			samples[i] = new Sample();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		Sensor sensor = event.sensor;
		if (sensor == accelerometer)
		{
			System.arraycopy(event.values, 0, currentSample.accel, 0, 3);
		}
		else if (sensor == magnetometer)
		{
			System.arraycopy(event.values, 0, currentSample.magnet, 0, 3);
		}

		// Both arrays are always allocated, so this holds on every event. Each reading stores a
		// sample that pairs it with the other sensor's latest values, or with zeros before that
		// sensor first reports.
		if (currentSample.isComplete()) {
			samples[currentIndex] = currentSample;
			lastCompletedIndex = currentIndex;
			if (++currentIndex == samples.length) currentIndex = 0;
			// The stored object is never written again; the copy carries both vectors forward for
			// the next event.
			currentSample = new Sample(currentSample);
		}
	}

	@Override
	public void run() {
		// Use triangular weights
		int baseSamples = 20;
		int totalWeights = 0;
		// 1 + 2 + ... + 20 = 210, the divisor for the weighted sums.
		for (int i =0; i < baseSamples; i++) totalWeights += i + 1;
		try {
			while(true) {
				int lastIdx = lastCompletedIndex;
				float[] magSum = new float[3];
				float[] accelSum = new float[3];
				for(int i = 0; i < baseSamples; i++) {
					// Walks back from the newest slot and wraps around, e.g. lastIdx 3 and i 5
					// give 48; weight falls from 20 for the newest to 1. Until 20 readings exist,
					// zero-filled slots from the constructor are included.
					int idx = lastIdx - i;
					if (idx < 0) idx += samples.length;
					float weight = baseSamples - i;
					Sample sample = samples[idx];
					addScaled(magSum, sample.magnet, weight);
					addScaled(accelSum, sample.accel, weight);
				}

				float[] magMean = divide(magSum, totalWeights);
				float[] accelMean = divide(accelSum, totalWeights);
				double azimuth = azimuth(magMean, accelMean);
				Double intensity = magnitude(magMean);
				// arg1 is the azimuth in thousandths of a degree, arg2 the sample count, and obj
				// the field magnitude, in microtesla for the magnetic sensor.
				Message msg = handler.obtainMessage(0, (int)(azimuth * 1000), baseSamples, intensity);
				msg.sendToTarget();
				Thread.sleep(20);//50 Hz data rate
			}
		} catch (InterruptedException e) {
			// interrupted by stop()
		}
	}

	private double magnitude(float[] v) {
		return Math.sqrt(v[0]*v[0] + v[1]*v[1] + v[2]*v[2]);
	}

	private double azimuth(float[] magMean, float[] accelMean) {
		float r[] = new float [9];
		float inR[] = new float [9];
		float[] o = new float[3];

		SensorManager.getRotationMatrix(r, inR, accelMean, magMean);
		SensorManager.getOrientation(r, o);
		// getOrientation's azimuth is in radians within [-π, π]; converted to degrees and negated,
		// it lies in [-180, 180], which normalizeAngle leaves unchanged.
		return -normalizeAngle(Math.toDegrees(o[0]), 360);
	}

	/**
	 * Steps d by whole multiples of limit into [-limit, limit]; ±limit itself stays as it is. For
	 * example, 382.5 gives 22.5 with limit 360 and also 22.5 with limit 45.
	 */
	static double normalizeAngle(double d, int limit) {
		if (d > 0) {
			for (; d > limit; d -= limit);
		} else {
			for (; d < -limit; d += limit);
		}
		return d;
	}


	private void addScaled(float[] sum, float[] values, float w) {
		for (int i = 0; i < sum.length; i++) {
			sum[i] += values[i] * w;
		}
	}

	private float [] divide(float[] v, float divisor) {
		float[] out = new float[v.length];
		for (int i = 0; i < v.length; i++) {
			out [i] = v[i] / divisor;
		}
		return out;
	}

	/**
	 * Must be called before start, because run sends every result through handler.
	 */
	public void initHandler() {
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					activity.updateOrientation(msg.arg1, msg.arg2, (Double)msg.obj);
				}
			}
		};
	}

	public void stop() {
		sensorManager.unregisterListener(this, accelerometer);
		sensorManager.unregisterListener(this, magnetometer);
		try {
			sensorThread.interrupt();
			// join waits for run to leave its loop, so no new message is sent after stop returns.
			sensorThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void start() {
		sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
		sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
		// A fresh thread is made on each start, so start can follow stop again on the next resume.
		sensorThread = new Thread(this);
		sensorThread.start();
	}

	private static class Sample {
		public final float [] accel = new float[3];
		public final float [] magnet = new float[3];

		public Sample() {
		}

		public Sample(Sample lastSample) {
			System.arraycopy(lastSample.accel, 0, accel, 0, lastSample.accel.length );
			System.arraycopy(lastSample.magnet, 0, magnet, 0, lastSample.magnet.length); }

		public boolean isComplete() {
			return accel != null && magnet != null;
		}
	}
}
