package com.dalnovex.visualizer;

/**
 * Stand-in for the visualizer library (not served): one capture of the waveform.
 */
public class AudioData {
	public byte[] bytes;

	public AudioData(byte[] bytes) {
		this.bytes = bytes;
	}
}
