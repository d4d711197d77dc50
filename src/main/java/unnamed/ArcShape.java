package unnamed;

public final class ArcShape extends BaseRunner {
	@Override
	public final void buildCornerPath(ShapePathBuilder path, float width, float height) {
		path.reset(width * height, 180.0F, 90.0F);
		float size = 2.0F * (width * height);
		ArcOperation bound = new ArcOperation(0.0F, 0.0F, size, size);
		bound.startAngle = 180.0F;
		bound.sweepAngle = 90.0F;
		path.operations.add(bound);
		ArcShadowOperation arcShape = new ArcShadowOperation(bound);
		path.addConnectingShadow(180.0F + 0.0F);
		path.shadowOperations.add(arcShape);
		// Ends the shadow at the arc's end angle, so the next segment continues from there.
		path.currentShadowAngle = 270.0F + 0.0F;
		float centerX = (0.0F + size) * 0.5F;
		float centerY = (0.0F + size) * 0.5F;
		float radiusX = (size - 0.0F) / 2.0F;
		float radiusY = (size - 0.0F) / 2.0F;
		path.endX = centerX + (radiusX * (float) Math.cos(Math.toRadians(270.0))) + 0.0F;
		path.endY = centerY + (radiusY * (float) Math.sin(Math.toRadians(270.0))) + 0.0F;
	}
}
