/*
 * Checks ArrayImage as a pixel buffer: its black and four-corner gradient constructors, a round
 * trip through Toolkit.createImage as an ImageProducer, sub-region copies, and redeliver pushing
 * edited pixels to an image already made from the buffer.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ArrayImageTest
	{
	@Test
	public void buildsBlackGradientGrabbedAndCopiedBuffers()
		{
		ArrayImage black = new ArrayImage(2,2);
		assertArrayEquals(new int[] { 0xFF000000,0xFF000000,0xFF000000,0xFF000000 },black.pixels);

		// (0,0) is NW itself; the others are weighted (width-x)/width and (height-y)/height.
		ArrayImage gradient = new ArrayImage(2,2,Color.red,Color.green,Color.blue,Color.white);
		assertArrayEquals(new int[] { 0xFFFF0000,0xFF7F7F00,0xFF7F007F,0xFF7F7F7F },gradient.pixels);

		ArrayImage grabbed = new ArrayImage(Toolkit.getDefaultToolkit().createImage(gradient));
		assertArrayEquals(gradient.pixels,grabbed.pixels);

		// Region at x 1, y 0, 1 wide and 2 high: indices 1 and 3 of the 2x2 gradient.
		ArrayImage column = new ArrayImage(gradient,1,0,1,2);
		assertArrayEquals(new int[] { 0xFF7F7F00,0xFF7F7F7F },column.pixels);

		// Source pixel 0,1 (0xFF7F007F) lands at 1,0, which is index 1, so the first pair is the
		// target and the second pair the source.
		black.copyRegion(gradient,1,0,0,1,1,1);
		assertArrayEquals(new int[] { 0xFF000000,0xFF7F007F,0xFF000000,0xFF000000 },black.pixels);
		}

	@Test
	public void redeliverShowsChangedPixelsInTheImage()
		{
		ArrayImage buffer = new ArrayImage(2,2);
		Image image = Toolkit.getDefaultToolkit().createImage(buffer);
		BufferedImage screen = new BufferedImage(2,2,BufferedImage.TYPE_INT_RGB);
		screen.getGraphics().drawImage(image,0,0,null);
		assertEquals(0xFF000000,screen.getRGB(1,1));

		// The edit goes straight into the array, and redeliver is called before the image is drawn
		// again.
		buffer.pixels[3] = 0xFF123456;
		buffer.redeliver();
		screen.getGraphics().drawImage(image,0,0,null);
		assertEquals(0xFF123456,screen.getRGB(1,1));
		}
	}
