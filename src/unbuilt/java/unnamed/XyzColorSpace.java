/*
 * Three-component colour space whose first component ranges from 0 to 1 and the other two from
 * -0.5 to 0.5. d and e clamp the input, apply the inverse of backwardMatrix, cube each channel and
 * apply the inverse of forwardMatrix. d returns two of the results packed in a long, and e returns
 * the third. f runs the other way: forwardMatrix, then s73.u per channel, then backwardMatrix,
 * with the result and alpha handed to ah0.a. The four matrices are built once in the static block.
 */
package unnamed;

public final class XyzColorSpace extends n70 {
   public static final float[] backwardMatrix;
   public static final float[] forwardMatrix;
   public static final float[] inverseBackwardMatrix;
   public static final float[] inverseForwardMatrix;

   static {
      // forwardMatrix combines the fixed lmsMatrix with the result of fn.k on two constant
      // triples. All the matrices are 3x3 in column-major order, as the indices in d, e and f
      // show: row r uses elements r, r+3 and r+6.
      float[] adaptation = fn.k(b5.c.b, new float[]{0.964212F, 1.0F, 0.8251883F}, new float[]{0.95042855F, 1.0F, 1.0889004F});
      float[] lmsMatrix = new float[]{0.818933F, 0.032984544F, 0.0482003F, 0.36186674F, 0.9293119F, 0.26436627F, -0.12885971F, 0.03614564F, 0.6338517F};
      forwardMatrix = fn.J(lmsMatrix, adaptation);
      backwardMatrix = new float[]{0.21045426F, 1.9779985F, 0.025904037F, 0.7936178F, -2.4285922F, 0.78277177F, -0.004072047F, 0.4505937F, -0.80867577F};
      // Inverses are computed once here, so d and e never invert a matrix per call.
      inverseForwardMatrix = fn.D(forwardMatrix);
      inverseBackwardMatrix = fn.D(backwardMatrix);
   }

   public XyzColorSpace(long model, String name, int id) {
      super(model, name, id);
   }

   @Override
   public final float a(int component) {
      float value;
      if(component == 0) {
         value = 1.0F;
      } else {
         value = 0.5F;
      }

      return value;
   }

   @Override
   public final float b(int component) {
      float value;
      if(component == 0) {
         value = 0.0F;
      } else {
         value = -0.5F;
      }

      return value;
   }

   @Override
   public final long d(float l, float a, float b) {
      // Clamping example: (1.2, -0.7, 0.1) becomes (1, -0.5, 0.1).
      if(l < 0.0F) {
         l = 0.0F;
      }

      if(l > 1.0F) {
         l = 1.0F;
      }

      if(a < -0.5F) {
         a = -0.5F;
      }

      if(a > 0.5F) {
         a = 0.5F;
      }

      if(b < -0.5F) {
         b = -0.5F;
      }

      if(b > 0.5F) {
         b = 0.5F;
      }

      float[] toLms = inverseBackwardMatrix;
      float lmsL = toLms[0] * l + toLms[3] * a + toLms[6] * b;
      float lmsM = toLms[1] * l + toLms[4] * a + toLms[7] * b;
      float lmsS = toLms[2] * l + toLms[5] * a + toLms[8] * b;
      // Cubing sits between the two matrix products; f applies s73.u at the mirrored point of its
      // chain.
      float cubeL = lmsL * lmsL * lmsL;
      float cubeM = lmsM * lmsM * lmsM;
      float cubeS = lmsS * lmsS * lmsS;
      float[] toXyz = inverseForwardMatrix;
      float x = toXyz[0] * cubeL + toXyz[3] * cubeM + toXyz[6] * cubeS;
      float y = toXyz[1] * cubeL + toXyz[4] * cubeM + toXyz[7] * cubeS;
      // x in the high 32 bits, y in the low 32 bits
      return (long)Float.floatToRawIntBits(x) << 32 | (long)Float.floatToRawIntBits(y) & 4294967295L;
   }

   @Override
   public final float e(float l, float a, float b) {
      if(l < 0.0F) {
         l = 0.0F;
      }

      if(l > 1.0F) {
         l = 1.0F;
      }

      if(a < -0.5F) {
         a = -0.5F;
      }

      if(a > 0.5F) {
         a = 0.5F;
      }

      if(b < -0.5F) {
         b = -0.5F;
      }

      if(b > 0.5F) {
         b = 0.5F;
      }

      float[] toLms = inverseBackwardMatrix;
      float lmsL = toLms[0] * l + toLms[3] * a + toLms[6] * b;
      float lmsM = toLms[1] * l + toLms[4] * a + toLms[7] * b;
      float lmsS = toLms[2] * l + toLms[5] * a + toLms[8] * b;
      float[] toXyz = inverseForwardMatrix;
      return toXyz[2] * (lmsL * lmsL * lmsL) + toXyz[5] * (lmsM * lmsM * lmsM) + toXyz[8] * (lmsS * lmsS * lmsS);
   }

   @Override
   public final long f(float x, float y, float z, float alpha, n70 colorSpace) {
      float[] toLms = forwardMatrix;
      float lmsL = toLms[0] * x + toLms[3] * y + toLms[6] * z;
      float lmsM = toLms[1] * x + toLms[4] * y + toLms[7] * z;
      float lmsS = toLms[2] * x + toLms[5] * y + toLms[8] * z;
      float rootL = s73.u(lmsL);
      float rootM = s73.u(lmsM);
      float rootS = s73.u(lmsS);
      float[] toLab = backwardMatrix;
      float l = toLab[0] * rootL + toLab[3] * rootM + toLab[6] * rootS;
      float a = toLab[1] * rootL + toLab[4] * rootM + toLab[7] * rootS;
      float b = toLab[2] * rootL + toLab[5] * rootM + toLab[8] * rootS;
      return ah0.a(l, a, b, alpha, colorSpace);
   }
}
