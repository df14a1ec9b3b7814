// Keeps the checkboxes of a topical page through the app's FORM_STORAGE interface.
function restore() {
	var boxes = document.getElementsByTagName('input');
	for (var i = 0; i < boxes.length; i++) boxes[i].checked = FORM_STORAGE.getItem(boxes[i].id);
}
function save(box) { FORM_STORAGE.setItem(box.id, box.checked); }
