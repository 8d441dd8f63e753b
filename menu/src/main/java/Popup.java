/*
 * A menu panel built from an image that is split into a grid of cells and placed at posX,posY in a
 * shared buffer. drawTo copies its clipped part of the panel into that buffer. It copies opaque
 * pixels straight across, or, when an overlay was given, blends them over what is already in the
 * buffer using the overlay's mask.
 */
import java.awt.Color;

public class Popup
	{
	public int posX;
	public int posY;
	public int width;
	public int height;
	public int marginX = 0;
	public int marginY = 0;

	public int columns;
	public int rows;

	public int cellWidth;
	public int cellHeight;

	/**
	 * -1 means no cell has opened a submenu; otherwise it is the index of the cell whose submenu
	 * is shown.
	 */
	public int activeCell;

	public Color background;

	private ArrayImage baseImage;
	private int[] shade;

	public Cell[] cells;
	public int cellCount;

	public Popup parent;

	public Popup( int columns, int rows, Color backgroundColor, ArrayImage image, ArrayImage overlay )
		{
		this.columns = columns;
		this.rows = rows;
		background = backgroundColor;

		baseImage = image;
		width = baseImage.width;
		height = baseImage.height;

		// Default cell size, e.g. a 120-pixel-wide image with 3 columns gives 40; a layout
		// parameter may later override it.
		cellWidth = width/this.columns;
		cellHeight = height/this.rows;

		activeCell = -1;

		// Fixed room for 100 cells; addCell does no bounds check.
		cells = new Cell[100];
		cellCount = 0;

		// premultiply the image by the overlay's alpha mask and keep the inverse for blending
		if ( overlay != null )
			{
			shade = new int[width*height];

			for ( int i=0; i < width*height; i++ )
				{
				// The mask is taken from the low (blue) byte of each overlay pixel.
				int alpha = overlay.pixels[i]&0xFF;

				shade[i] =
					0x00FF - alpha;

				// Scales a channel by alpha/256; for example, red 200 with alpha 128 gives 100.
				int shadeRed = ((baseImage.pixels[i])&0xFF0000)*alpha>>8 & 0xFF0000;
				int shadeGreen = ((baseImage.pixels[i])&0xFF00)*alpha>>8 & 0xFF00;
				int shadeBlue = ((baseImage.pixels[i])&0xFF)*alpha>>8;

				// The alpha byte is dropped here; drawTo sets it again when blending.
				baseImage.pixels[i] = shadeRed|shadeGreen|shadeBlue;
				}
			}
		}

	public void addCell( Cell cell )
		{
		cells[cellCount++] = cell;
		}

	public void drawTo( int x, int y, int width, int height, ArrayImage image )
		{
		// Clips the requested rectangle to the panel's on-screen area; an empty row range simply
		// skips the loops.
		int startX = Math.max(x,posX);
		int startY = Math.max(y,posY);
		int endX = Math.min(x+width,posX+this.width);
		int endY = Math.min(y+height,posY+this.height);
		if ( startX >= endX ) return;

		if ( shade == null )
			{
			for ( int line=startY; line < endY; line++ )
				System.arraycopy(baseImage.pixels,startX-posX+(line-posY)*this.width,image.pixels,startX+line*image.width,endX-startX);
			}
		else
			{
			int ofs1 = startX-posX + (startY-posY)*this.width;
			int ofs2 = startX + startY*image.width;

			for ( int line=startY; line < endY; line++ )
				{
				for ( int i=startX; i < endX; i++ )
					{
					int shadeRed = ((image.pixels[ofs2])&0xFF0000)*shade[ofs1]>>8 & 0xFF0000;
					int shadeGreen = ((image.pixels[ofs2])&0xFF00)*shade[ofs1]>>8 & 0xFF00;
					int shadeBlue = (image.pixels[ofs2]&0xFF)*shade[ofs1]>>8;

					// Result = buffer*(255-alpha)/256 + base*alpha/256. With alpha 128, buffer red
					// 100 and base red 200, this gives 49 + 100 = 149.
					image.pixels[ofs2] = 0xFF000000 | (shadeRed | shadeGreen | shadeBlue) + baseImage.pixels[ofs1];

					ofs1++;
					ofs2++;
					}

				// Skips the unclipped rest of the row so that both offsets point at startX on the
				// next line.
				ofs1+=this.width-endX+startX;
				ofs2+=image.width-endX+startX;
				}
			}
		}
	}
