/*
 * Holds an image as a row-major array of packed ARGB ints, with pixel (x,y) at x+y*width, and
 * serves it to AWT as an ImageProducer. The constructors fill the array in one of four ways:
 * opaque black, grabbed from an AWT Image, as a four-corner gradient, or as a rectangle copied
 * from another ArrayImage. Callers write into pixels directly or through copyRegion. They then
 * call redeliver, which sends the whole array again in a single pass to the one consumer
 * remembered from the last startProduction or addConsumer.
 */
import java.awt.Color;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.awt.image.PixelGrabber;

public class ArrayImage implements ImageProducer
	{
	public int[] pixels;
	public int width;
	public int height;

	/**
	 * Only one consumer is kept; each addConsumer call replaces the previous one, and redeliver
	 * uses whichever was set last.
	 */
	public ImageConsumer consumer;

	public ArrayImage( int width, int height )
		{
		pixels = new int[width*height];

		for ( int i=0; i < width*height; i++ )
			pixels[i] = 0xFF000000;

		this.width = width;
		this.height = height;
		}

	public ArrayImage( Image img )
		{
		width = img.getWidth(null);
		height = img.getHeight(null);
		pixels = new int[width*height];

		// Fills pixels in the default RGB model with offset 0 and scan width equal to the image
		// width, so the layout matches the x+y*width indexing; an interrupt leaves the array
		// partly filled.
		PixelGrabber pg = new PixelGrabber(img,0,0,width,height,pixels,0,width);
		try	{ pg.grabPixels(); }
		catch (InterruptedException e) { }
		}

	public ArrayImage( int width, int height, Color NW, Color NE, Color SW, Color SE )
		{
		pixels = new int[width*height];
		this.width = width;
		this.height = height;

		// Each channel is a bilinear blend with weights (width-x)(height-y), x(height-y),
		// (width-x)y and xy, which add up to width*height. For a 2x2 image, the pixel at (0,0) is
		// exactly NW, and at (1,1) the red value is (NW+NE+SW+SE)/4.
		for ( int x=0; x < width; x++ )
			for ( int y=0; y < height; y++ )
				pixels[x+y*width] =
					0xFF000000 +
					((	((height-y) * ((width-x)*NW.getRed() + x*NE.getRed())) +
						(y * ((width-x)*SW.getRed() + x*SE.getRed()))
					) / (width*height) << 16
					) +
					((	((height-y) * ((width-x)*NW.getGreen() + x*NE.getGreen())) +
						(y * ((width-x)*SW.getGreen() + x*SE.getGreen()))
					) / (width*height) << 8
					) +
					(	((height-y) * ((width-x)*NW.getBlue() + x*NE.getBlue())) +
						(y * ((width-x)*SW.getBlue() + x*SE.getBlue()))
					) / (width*height);
		}

	/**
	 * The rectangle (sourceX,sourceY,width,height) must lie inside img; it is copied one row at a
	 * time.
	 */
	public ArrayImage( ArrayImage img, int sourceX, int sourceY, int width, int height )
		{
		pixels = new int[width*height];

		this.width = width;
		this.height = height;

		for ( int line=0; line < height; line++ )
			System.arraycopy(img.pixels,(line+sourceY)*img.width+sourceX,pixels,line*width,width);
		}

	/**
	 * There is no clipping, so both the source and the destination rectangles must fit inside
	 * their images.
	 */
	public void copyRegion( ArrayImage sourceImage, int destX, int destY, int sourceX, int sourceY, int width, int height )
		{
		for ( int line=0; line < height; line++ )
			System.arraycopy(sourceImage.pixels,(sourceY+line)*sourceImage.width+sourceX,pixels,(destY+line)*this.width+destX,width);
		}

	public void redeliver()
		{
		if ( consumer != null )
			startProduction(consumer);
		}

	public void addConsumer(ImageConsumer ic) { consumer = ic; }
	/**
	 * Always returns false, whether or not ic was registered.
	 */
	public boolean isConsumer(ImageConsumer ic) { return false; }
	public void removeConsumer(ImageConsumer ic) { }

	public void requestTopDownLeftRightResend(ImageConsumer ic) { }

	/**
	 * Sends dimensions, hints, the full pixel array and then STATICIMAGEDONE, in the order an
	 * ImageConsumer expects.
	 */
	public void startProduction(ImageConsumer ic)
		{
		addConsumer(ic);
		ic.setDimensions(width,height);
		ic.setHints(ImageConsumer.TOPDOWNLEFTRIGHT|ImageConsumer.COMPLETESCANLINES|ImageConsumer.SINGLEPASS);
		ic.setPixels(0,0,width,height,ColorModel.getRGBdefault(),pixels,0,width);
		ic.imageComplete(ImageConsumer.STATICIMAGEDONE);

		consumer = ic;
		}
	}
