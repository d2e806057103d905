package app.ui3;

import com.graphbuilder.curve.ControlPath;
import com.graphbuilder.curve.GroupIterator;
import com.graphbuilder.curve.NaturalCubicSpline;
import com.graphbuilder.curve.Point;

import java.awt.Color;
import java.awt.image.BufferedImage;

public final class WaveCurve {

	private float angle = 0.0f;
	private float speed=5.0f;
	private float frequency=1.0f;
	private float amplitude=1.4f;
	private float offset=0.0f;
	private Color color=Color.BLACK;
	private ControlPath path = new ControlPath();
	private NaturalCubicSpline spline;
	private BufferedImage image=null;


	public WaveCurve(final float angle, final int curveSpeed, int nbPoints){

		this.angle=angle;
		// Spline over all control points, in groups of 16, matching the 16 points added below.
		spline=new NaturalCubicSpline(path, new GroupIterator("0:" +"n-1", 16));
		path.addCurve(spline);

		for(int j=0;j<16;j++){
			// The coordinate array is held by the point and changed in place by setLocation.
			Point p = new CurvePoint(this, new double[] {0.0f, 0.0f});
			path.addPoint(p);
		}

		// A speed of 0 picks a default near 5.3; both cases add up to 0.5 at random.
		if(curveSpeed==0){
			speed=5.3f+(float)(Math.random()*.5);
		}
		else{
			speed=curveSpeed+(float)(Math.random()*.5);
		}

		frequency=0.7f+(float)(Math.random()*.3);	
		offset=-.1f+(float)(Math.random()*.2);

	}

	public final void setColorHue(float phase){
		Color c = Color.getHSBColor(phase+offset,.75f,.7f);
		color=new Color(c.getRGB());
	}

	public final void setAmplitude(float a){
		amplitude=a; 
	}

	public final Color getColor(){
		return color;
	}

	public final ControlPath getPath() {
		return path;
	}

	public final void setImage(BufferedImage buffer){
		image=buffer;
	}

	public final void advance(){

		//animate basically the curve by modifying angle + speed and sine expression

		if(amplitude==0 ){
			angle-=speed;
		}
		else{
			angle-=speed+Math.sin(((angle-160)/180)*Math.PI)*amplitude;

		}

		// Keeps the angle in (-360,0] after it wraps, so it does not grow without bound.
		if(angle<=-360)angle%=360;

		// Horizontal spacing: for a 500 px buffer and 16 points, 500/16=31, +8 gives 39, doubled
		// by <<1 to 78 px.
		int step=((image.getWidth()/(path.numPoints()))+8);
		float frem=frequency;
		double[] pos=new double[]{1,1};
		float amp=0.01f;

		//on calcule les premiers points
		for(int i=0;i<path.numPoints()/2;i++){
			pos[0]=(step*i)<<1;
			// sinus de hauteur (45+150*offset)*amp, decale de 50*offset vers le bas de l image
			pos[1]= Math.sin((float)(i)*frem+((angle)/180)*Math.PI)*(45+(150*offset))*(amp)+(50*offset)+(image.getHeight()-80);
			path.getPoint(i).setLocation(pos);
			amp=(float)Math.log(i+3);
			frem-=0.008f;
		}
		//on calcule les points restants, le bord du bas, sous les premiers points
		for(int i=0;i<path.numPoints()/2;i++){
			Point p = path.getPoint((path.numPoints()-1)-i);
			pos[0]=(step*i)<<1;
			float decalage=60;
			float exp=(float)Math.log(i+1)*30;
			//au moins 5px sous le point du haut
			double yBas=(path.getPoint(i).getLocation()[1]+decalage-exp);
			double yHaut=path.getPoint(i).getLocation()[1]+5;
			// The bottom edge is kept at least 5px below the top edge, so the shape never crosses
			// itself.
			if (yBas<yHaut){
				yBas=yHaut;
			}
			pos[1]=yBas;
			p.setLocation(pos);
		}

	}

}
