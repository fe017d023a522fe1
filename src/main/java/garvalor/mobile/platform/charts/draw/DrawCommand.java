/*
 * Composite drawing. execute calls beforeExecute, then this command's executeInternal, then each
 * child's execute in insertion order, depth first. afterExecute sits in finally, so it runs even
 * when drawing throws.
 */
package garvalor.mobile.platform.charts.draw;

import java.util.ArrayList;

import garvalor.mobile.platform.charts.graphics.IGraphics;

/**
 * Base drawing command; each command draws itself and then its child
 * commands.
 *
 */
public abstract class DrawCommand {
	protected ArrayList<DrawCommand> children = null;

	/**
	 * Null commands are dropped, although the list is still created.
	 */
	public void addChildCommand(DrawCommand command) {
		if (children == null) {
			children = new ArrayList<DrawCommand>();
		}
		if (command != null)
			children.add(command);
	}

	public void execute(IGraphics graphics) {
		this.beforeExecute(graphics);
		try {
			executeInternal(graphics);
			if (children != null) {
				for(DrawCommand command : children){
					command.execute(graphics);
				}
			}
		} finally {
			this.afterExecute(graphics);
		}
	}

	protected void beforeExecute(IGraphics graphics) {
		// override
	}

	protected void afterExecute(IGraphics graphics) {
		// override
	}

	/**
	 * Runs only the children, without this command's own drawing or hooks.
	 */
	public void executeChildrenCommands(IGraphics graphics) {
		if (children != null) {
			for(DrawCommand command : children){
				command.execute(graphics);
			}
		}
	}

	protected abstract void executeInternal(IGraphics graphics);
}
