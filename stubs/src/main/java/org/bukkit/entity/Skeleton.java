// Stand-in for the Bukkit API's Skeleton, normal or wither.
package org.bukkit.entity;

public class Skeleton extends LivingEntity {
	public enum SkeletonType {
		NORMAL, WITHER
	}

	private SkeletonType skeletonType = SkeletonType.NORMAL;

	public void setSkeletonType(SkeletonType skeletonType) {
		this.skeletonType = skeletonType;
	}

	@Override
	public String toString() {
		return super.toString() + " " + skeletonType;
	}
}
