import java.awt.Button;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/***********************************************************************/	
class ImageButton extends Button 
	{
    /**
     * Button drawn from four frames: frame 1 (normal) at rest and frame 3 (down pose) while the
     * mouse is held down. Frames 0 to 2 are one image, so nothing is animated.
     */
    Image[]		imgFrames;
    boolean		bDown = false;

	/***********************************************************************/	
    public ImageButton(Image[] newFrames)
	    {
		imgFrames = newFrames;

		addMouseListener(new MouseAdapter()
			{
			public void mousePressed(MouseEvent e)
				{
				bDown = true;
				repaint();
				};

			public void mouseReleased(MouseEvent e)
				{
				bDown = false;
				repaint();
				};
			});
		}

	/***********************************************************************/	
    public Dimension getPreferredSize()
	    {
		return new Dimension(imgFrames[1].getWidth(this), imgFrames[1].getHeight(this));
		}

	/***********************************************************************/	
    public void paint(Graphics g)
	    {
		g.drawImage(imgFrames[bDown ? 3 : 1], 0, 0, getSize().width, getSize().height, this);
		}

	}//<END_ImageButton_CLASS>
