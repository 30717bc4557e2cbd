package com.dalnovex.visualizer;

/**
 * Stand-in for the visualizer library (not served): one FFT capture, real/imaginary byte pairs.
 */
public class FFTData {
	public byte[] bytes;

	public FFTData(byte[] bytes) {
		this.bytes = bytes;
	}
}
