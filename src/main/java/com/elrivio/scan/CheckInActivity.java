/*
 * Shows a fixed checklist of places to inspect for hidden cameras. The constructor builds ten
 * ChecklistItem entries, and onCreate inflates one item_checkin row per entry into
 * checklist_container. Each checkbox gets a CheckInListener holding the activity, the row index,
 * the progress TextView and the row. A click on the whole row goes to a BackClickListener built
 * around that checkbox. The progress line starts at zero out of the list size. The back button and
 * four launch buttons all use CheckInClickListener, told apart by the numbers 0 to 4.
 */
package com.elrivio.scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.BackClickListener;
import unnamed.CheckInClickListener;
import unnamed.CheckInListener;
import unnamed.ChecklistItem;
import unnamed.DetectorHost;
import unnamed.ListFactory;

public final class CheckInActivity extends DetectorHost {

   public static final int DEFAULT_FLAG = 0;

   /**
    * Built once in the constructor. The list order gives each row its index and its checkbox id.
    */
   public final List checklistItems;
   /**
    * A LinkedHashSet holds each entry at most once, in the order it was first added.
    */
   public final LinkedHashSet checkedItems = new LinkedHashSet();

   public CheckInActivity() {
      super();
      // There are ten entries, so the progress line starts as "0 / 10 revisados".
      this.checklistItems = ListFactory.listOf(new ChecklistItem[]{
         new ChecklistItem("Detectores de humo", "Revisar los detectores de humo del techo. Las cámaras espía con forma de detector son muy comunes. Buscar lentes pequeñas o LEDs.", "\ud83d\udd25"),
         new ChecklistItem("Enchufes y cargadores USB", "Los enchufes con cámara integrada son un clásico. Revisar especialmente cargadores USB que ya estén conectados y los enchufes a la altura de la cama.", "\ud83d\udd0c"),
         new ChecklistItem("Relojes y marcos de fotos", "Relojes de pared, despertadores y marcos de fotos pueden ocultar cámaras. Buscar lentes, orificios sospechosos o LEDs diminutos.", "\ud83d\udd50"),
         new ChecklistItem("Espejos", "Comprobar si algún espejo es unidireccional: apoyar la uña en el espejo — si hay separación entre la uña y su reflejo, es un espejo normal. Si se tocan, podría ser unidireccional.", "\ud83e\ude9e"),
         new ChecklistItem("Televisor y set-top box", "Algunos dispositivos conectados a la TV pueden tener cámaras. Revisar también la zona detrás del televisor.", "\ud83d\udcfa"),
         new ChecklistItem("Rejillas de ventilación", "Las rejillas de aire acondicionado y ventilación son un escondite habitual. Apuntar con la linterna buscando reflejos.", "\ud83c\udf00"),
         new ChecklistItem("Cajas de pañuelos y decoración", "Objetos decorativos como cajas de pañuelos, figuras, plantas artificiales o libros pueden ocultar cámaras. Revisar orificios.", "\ud83d\udce6"),
         new ChecklistItem("Tornillos y ganchos de pared", "Cámaras ultra-pequeñas se camuflan como tornillos, ganchos o clavos. Si un tornillo parece fuera de lugar o no sujeta nada visible, inspeccionar.", "\ud83d\udd29"),
         new ChecklistItem("Baño", "Revisar estanterías, dispensadores de jabón, ganchos para toallas y cualquier orificio sospechoso en paredes o techo.", "\ud83d\udebf"),
         new ChecklistItem("Zona de vestir / armario", "Comprobar perchas, estantes superiores, luces interiores del armario y cualquier dispositivo electrónico dentro.", "\ud83d\udc54")
      });
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_checkin);

      View backBtn = this.findViewById(R.id.btn_back);
      ((TextView)backBtn).setOnClickListener(new CheckInClickListener(this, 0));

      LinearLayout container = (LinearLayout)this.findViewById(R.id.checklist_container);
      TextView progressText = (TextView)this.findViewById(R.id.txt_checklist_progress);
      List items = this.checklistItems;

      // i starts at 0 and advances with the iterator, so it equals each item's position in
      // checklistItems. It runs 0 to 9 here, giving checkbox ids 1 to 10.
      int i = 0;

      for(Iterator e = items.iterator(); e.hasNext(); ++i) {
         ChecklistItem item = (ChecklistItem)e.next();
         // Passing the container with attachToRoot false gives the row layout params from the
         // container without adding it; addView below attaches it exactly once.
         View view = LayoutInflater.from(this).inflate(R.layout.item_checkin, container, false);

         CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkbox);
         // Every row inflates the same id: one id per row lets a recreated screen restore each box.
         checkBox.setId(i + 1);
         TextView txtIcon = (TextView)view.findViewById(R.id.txt_check_icon);
         TextView txtTitle = (TextView)view.findViewById(R.id.txt_check_title);
         TextView txtDesc = (TextView)view.findViewById(R.id.txt_check_desc);

         txtIcon.setText(item.icon);
         txtTitle.setText(item.title);
         txtDesc.setText(item.description);

         // The checkbox listener receives the row index, the shared progress TextView and the row
         // view. The row's own click handler is given the checkbox instead, so both handlers are
         // tied to the same box.
         checkBox.setOnCheckedChangeListener(new CheckInListener(this, i, progressText, view));
         view.setOnClickListener(new BackClickListener(checkBox, 0));
         container.addView(view);
      }

      // Set after the loop from items.size(), so the total follows the list length.
      progressText.setText("0 / " + items.size() + " revisados");

      // The five CheckInClickListener objects differ only in their number: 0 for back and 1 to 4
      // for the lens, IR, network and Bluetooth buttons.
      View launchButton = this.findViewById(R.id.btn_launch_lens);
      ((TextView)launchButton).setOnClickListener(new CheckInClickListener(this, 1));

      launchButton = this.findViewById(R.id.btn_launch_ir);
      ((TextView)launchButton).setOnClickListener(new CheckInClickListener(this, 2));

      launchButton = this.findViewById(R.id.btn_launch_network);
      ((TextView)launchButton).setOnClickListener(new CheckInClickListener(this, 3));

      launchButton = this.findViewById(R.id.btn_launch_bluetooth);
      ((TextView)launchButton).setOnClickListener(new CheckInClickListener(this, 4));
   }
}
