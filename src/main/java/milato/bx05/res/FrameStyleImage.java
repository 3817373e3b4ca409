/*
 * Loads frame style bitmaps stored beside the class as classpath resources, choosing one of three
 * numbered sets by index after clamping the index into that set's range.
 */
package milato.bx05.res;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

public class FrameStyleImage {
	
	private FrameStyleImage(){}
	
	public static BufferedImage singleColor(int i) throws IOException{
		// Out-of-range input is clamped, not rejected: 0 or a negative index loads image 1, and 20
		// loads image 14.
		i=Math.min(14, Math.max(1, i));
		return ImageIO.read(
				FrameStyleImage.class.getResource("color1/SingleColor_"+i+".bmp"));
	}

	public static BufferedImage doubleColor(int i) throws IOException{
		i=Math.min(18, Math.max(1, i));
		return ImageIO.read(
				FrameStyleImage.class.getResource("color2/TwoColor_"+i+".bmp"));
	}

	public static BufferedImage fullColor(int i) throws IOException{
		i=Math.min(17, Math.max(1, i));
		return ImageIO.read(
				FrameStyleImage.class.getResource("color3/MuliColor_"+i+".bmp"));
	}
}
