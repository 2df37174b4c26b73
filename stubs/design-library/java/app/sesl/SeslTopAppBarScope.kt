// Stand-in for the maker's design library: the scope its top app bar gives its title slot.
package app.sesl

interface SeslTopAppBarScope
